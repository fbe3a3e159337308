/*
 * Base activity that builds a full-screen OpenGL ES 2.0 surface, optionally with one overlay page
 * above it, and turns touch and key input into SystemEvents on an EventQueue. The same queue is
 * handed to the GLRenderer, so events pushed here on the UI thread are read by the renderer.
 * Subclasses add pages in onPagesReady, which onCreate calls before it decides whether to build a
 * layered layout or show the GL view alone. Show and hide requests for the page travel as Handler
 * messages to MessageCallback, and the renderer's scene and the wake lock follow onPause and
 * onResume.
 */
package com.wellavik.maze.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellavik.maze.engine.EventQueue;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.SystemEvent;
import com.wellavik.maze.render.GLRenderer;
import com.wellavik.maze.pages.PageManager;

/**
 * Subclasses must implement onPagesReady and onEngineReady, and onPagesReady runs during onCreate.
 */
public abstract class MazeActivity extends Activity {
    /**
     * Shows a dialog that cannot be cancelled with back or an outside tap, so it closes only
     * through its single "Ok" button.
     */
    public static void showErrorDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNeutralButton("Ok", new DismissClickListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    protected GLSurfaceView glView = null;
    /**
     * Created in onCreate with capacity 32 and shared with the renderer, which is built with this
     * same queue.
     */
    protected EventQueue eventQueue = null;
    protected SystemEvent inputEvent = null;
    /**
     * When true, dispatchTouchEvent passes touches only to the view hierarchy and queues nothing.
     */
    protected boolean touchDisabled = false;
    protected PowerManager.WakeLock wakeLock = null;
    /**
     * Set by exit just before finish().
     */
    protected boolean finished = false;
    private GLRenderer renderer = null;
    PageManager pages = null;

    /**
     * Only created in onCreate when there are pages, and stays null otherwise.
     */
    private Handler handler = null;

    public void setTouchDisabled(boolean newState) {
        touchDisabled = newState;
    }

    public abstract void onPagesReady(PageManager pageManager);
    public abstract void onEngineReady(GameEngine engine);

    /**
     * reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower 16,
     * so 0x20000 is 2.0 and a 3.0 device (0x30000) also passes.
     */
    protected boolean isGles2Supported() {
        ActivityManager ac = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo ci = ac.getDeviceConfigurationInfo();
        return ci.reqGlEsVersion >= 0x20000;
    }

    /**
     * The lock is created in onCreate, and the null check covers calls before that.
     */
    protected void acquireWakeLock() {
        if (wakeLock!=null) wakeLock.acquire();
    }

    protected void releaseWakeLock() {
        if (wakeLock!=null) wakeLock.release();
    }

    public void exit() {
        this.finished = true;
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;

        if (!touchDisabled) {
            int pointerIndex = 0;
            int pointerId = 0;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The pointer index sits in the action's upper bits; for example, with
                    // MotionEvent's mask 0xff00 and shift 8, an action of 0x0105 gives index 1.
                    pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    pointerId = event.getPointerId(pointerIndex);

                    // One SystemEvent instance is reused for every event, so push must take its
                    // values before the next assignment overwrites them.
                    inputEvent.type = 10; // touch down
                    inputEvent.pointerId = pointerId;
                    inputEvent.x = event.getX(pointerIndex);
                    inputEvent.y = event.getY(pointerIndex);

                    eventQueue.push(inputEvent);
                    result = super.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    pointerId = event.getPointerId(pointerIndex);

                    inputEvent.type = 10; // touch down
                    inputEvent.pointerId = pointerId;
                    inputEvent.x = event.getX(pointerIndex);
                    inputEvent.y = event.getY(pointerIndex);

                    eventQueue.push(inputEvent);

                    // After the new pointer's down event, every other pointer gets a move event
                    // with its current position, so the engine has fresh coordinates for all
                    // fingers.
                    for (int i=0;i<event.getPointerCount();i++) {
                        if (i!=pointerIndex) {
                            pointerId = event.getPointerId(i);

                            inputEvent.type = 12; // touch move
                            inputEvent.pointerId = pointerId;
                            inputEvent.x = event.getX(i);
                            inputEvent.y = event.getY(i);

                            eventQueue.push(inputEvent);
                        }
                    }

                    result = super.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One move event carries all active pointers, so one move is queued per
                    // pointer from its latest position.
                    for (int i=0;i<event.getPointerCount();i++) {
                        pointerId = event.getPointerId(i);

                        inputEvent.type = 12; // touch move
                        inputEvent.pointerId = pointerId;
                        inputEvent.x = event.getX(i);
                        inputEvent.y = event.getY(i);

                        eventQueue.push(inputEvent);
                    }
                    result = super.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is treated as a release so the engine does not keep a pointer held down.
                case MotionEvent.ACTION_CANCEL:
                    pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    pointerId = event.getPointerId(pointerIndex);

                    inputEvent.type = 11; // touch up
                    inputEvent.pointerId = pointerId;
                    inputEvent.x = event.getX(pointerIndex);
                    inputEvent.y = event.getY(pointerIndex);

                    eventQueue.push(inputEvent);

                    result = super.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    pointerId = event.getPointerId(pointerIndex);

                    inputEvent.type = 11; // touch up
                    inputEvent.pointerId = pointerId;
                    inputEvent.x = event.getX(pointerIndex);
                    inputEvent.y = event.getY(pointerIndex);

                    eventQueue.push(inputEvent);

                    // The lifted pointer gets an up event, and the pointers still down get move
                    // events with their current positions.
                    for (int i=0;i<event.getPointerCount();i++) {
                        if (i!=pointerIndex) {
                            pointerId = event.getPointerId(i);

                            inputEvent.type = 12; // touch move
                            inputEvent.pointerId = pointerId;
                            inputEvent.x = event.getX(i);
                            inputEvent.y = event.getY(i);

                            eventQueue.push(inputEvent);
                        }
                    }

                    result = super.dispatchTouchEvent(event);
                    break;
                // Other actions are only forwarded and queue nothing.
                default:
                    result = super.dispatchTouchEvent(event);
                    break;
            }
        } else result = super.dispatchTouchEvent(event);

        return result;
    }

    /**
     * Without pages the handler was never created, so this does nothing; otherwise the hide runs
     * in MessageCallback on the thread that made the handler in onCreate.
     */
    public void sendHideMessage() {
        if (pages.hasPages()) {
            Message message = new Message();
            message.arg1 = pages.MSG_HIDE;
            handler.sendMessage(message);
        }
    }

    /**
     * Same path as sendHideMessage, with MSG_SHOW in arg1 so MessageCallback shows the first page.
     */
    public void sendShowMessage() {
        if (pages.hasPages()) {
            Message message = new Message();
            message.arg1 = pages.MSG_SHOW;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before any setContentView, which is why it runs first
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These flags let the activity appear over the lock screen and dismiss a keyguard that is
        // not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard lit while the lock is held, which is from
        // onResume until onPause.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Maze");

        eventQueue = new EventQueue(32);
        inputEvent = new SystemEvent();

        // The manager exists before onPagesReady so the subclass can add pages to it.
        pages = new PageManager();
        
        FrameLayout layout;
        FrameLayout.LayoutParams layoutParams;

        glView = new GLSurfaceView(this);

        // Without ES 2.0 the renderer stays null and the activity finishes, so only onDestroy runs
        // after this and it skips the renderer.
        if(isGles2Supported()) {
                glView.setEGLContextClientVersion(2);
                // The renderer is given this activity and the same event queue that the input
                // methods push into.
                renderer = new GLRenderer(this, eventQueue);
                glView.setRenderer(renderer);

                glView.requestFocus();
                glView.setFocusableInTouchMode(true);
        } else {
            Log.e("Maze", "OpenGL ES 2.0 not available.");
            showErrorDialog(this, "Error: OpenGL ES 2.0 not available.");
            // finish() does not end onCreate, so the page and layout setup below still runs.
            finish();
        }

        // Pages must be added here, because the hasPages check just below decides the layout.
        onPagesReady(pages);

        if (pages.hasPages()) {
            // A Handler built here is tied to the UI thread's looper, so page show and hide always
            // run on that thread.
            handler = new Handler(new MessageCallback(this));

            layout = new FrameLayout(this);
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            layout.setLayoutParams(layoutParams);

            setContentView(layout);

            /* Add OpenGL View. */
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // A FrameLayout draws later children over earlier ones, so the GL view goes in first
            // and the page is drawn on top of it.
            layout.addView(glView, layoutParams);

            /* Add Pages. */
            int pagePlacement = pages.getPlacement(0);
            int pageGravity = Gravity.TOP|Gravity.RIGHT;

            if (pagePlacement == pages.SHOW_TOP_END) pageGravity = Gravity.TOP|Gravity.RIGHT;
            else if (pagePlacement == pages.SHOW_TOP_START) pageGravity = Gravity.TOP|Gravity.LEFT;
            else if (pagePlacement == pages.SHOW_BOTTOM_START) pageGravity = Gravity.BOTTOM|Gravity.LEFT;
            else if (pagePlacement == pages.SHOW_BOTTOM_END) pageGravity = Gravity.BOTTOM|Gravity.RIGHT;
            else if (pagePlacement == pages.SHOW_TOP_CENTER) pageGravity = Gravity.TOP|Gravity.CENTER;
            else if (pagePlacement == pages.SHOW_BOTTOM_CENTER) pageGravity = Gravity.BOTTOM|Gravity.CENTER;

            // The page wraps its content instead of filling the screen, so touches outside it
            // still reach the GL view.
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pageGravity);

            layout.addView(pages.getPageView(0), layoutParams);
        } else {
            // With no pages, the GL view is the whole content view and no handler exists.
            setContentView(glView);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("3D", "estado destroy");

        // Stops rendering before pages are destroyed so no frame draws during teardown.
        if (renderer != null) renderer.stopRendering();
        // Destroys every page the subclass added.
        pages.destroyAll();

        finish();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back is queued for the engine and returns true without calling super, so the platform's
        // default back handling does not run; menu is queued and also passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            inputEvent.type = 13; // back key
            eventQueue.push(inputEvent);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            inputEvent.type = 14; // menu key
            eventQueue.push(inputEvent);
            result = super.onKeyDown(keyCode, event);
        }else if (keyCode == KeyEvent.KEYCODE_POWER) {
            // Power is only logged and reported as handled.
            Log.i("3D", "Pulsado power");
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        // The scene pauses before the activity pauses and the wake lock is dropped afterwards;
        // resume reverses this.
        renderer.pauseScene();
        super.onPause();
        releaseWakeLock();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause in reverse order: the scene resumes first, and the wake lock is taken
        // after super.onResume.
        renderer.resumeScene();
        super.onResume();
        acquireWakeLock();
    }
}
