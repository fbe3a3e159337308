package com.wellavik.maze.touch;

import android.opengl.Matrix;

import com.wellavik.maze.geometry.Ray;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;
import com.wellavik.maze.engine.TimersTask;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;

/**
 * Per-pointer state machine: IDLE, then PRESSED on down, then HELD after the hold timer or DRAGGING
 * after moving past the slop. Targets are chosen once per touch and tried in order: picked entity,
 * drag target graph, then world.
 */
public class TouchController
implements TimerListener {
	
	private static final int STATE_IDLE = 0;
	private static final int STATE_PRESSED = 1;
	private static final int STATE_HELD = 2;
	private static final int STATE_DRAGGING = 3;
	private static final int STATE_LONG_PRESSED = 4;
	
	// Private variables 
	private float[] clipCoords = { 0, 0, 0.0f, 1.0f };
	private float[] inverseMatrix = new float[16];
	private Ray ray = new Ray();
	
	// Touch state
	private int state = STATE_IDLE;
	
	// Input properties
	private InputDispatcher world = null;
	private Viewport dragViewport = null;
	private AbstractSceneGraph dragTarget = null;
	private Ray dragRay = new Ray();
	
	private Entity pickedEntity = null;
	// Camera and viewport in which the picked entity was hit
	private Camera hitCamera = null;
	private Viewport hitViewport = null;
	
	// Touch options
	private float holdDelay = 0.5f;
	private float longPressDelay = 1.0f;
	private float tapSlop = 30.0f;
	/**
	 * Squared so it can be compared with a squared distance without a sqrt: 30 px slop gives 900.
	 */
	private float tapSlopSquared = tapSlop*tapSlop;
	
	// Timer
	private Timer holdTimer = null;
	private Timer longPressTimer = null;
	private TimersTask timersTask = null;
	
	// Input point cache
	private float downX = 0.0f;
	private float downY = 0.0f;
	private float lastX = 0.0f;
	private float lastY = 0.0f;
	private float[] point = {0.0f,0.0f,0.0f,1.0f};
	
	public TouchController( TimersTask timersTask, InputDispatcher world ) {
		this.timersTask = timersTask;
		this.world = world;
	}
	
	private void beginTouch( float x, float y ) {
		// Cache the x-y position
		this.downX = x;
		this.downY = y;
		this.lastX = downX;
		this.lastY = downY;
		// Start both timers
		this.holdTimer = this.timersTask.createTimer( holdDelay );
		this.holdTimer.setListener( this );
		
		this.longPressTimer = this.timersTask.createTimer( longPressDelay );
		this.longPressTimer.setListener( this );
	}
	
	private void endTouch( int touchId ) {
		// Undoes the press before clearing the targets it refers to.
		this.cancelActive( touchId );
		// The touch is over
		this.state = STATE_IDLE;
		// Nothing is picked
		this.pickedEntity = null;
		// Reset hit test variables
		this.hitCamera = null;
		this.hitViewport = null;
		// Reset movement variables
		this.dragViewport = null;
		this.dragTarget = null;
		// Reset timers
		this.timersTask.cancelTimer( this.holdTimer );
		this.timersTask.cancelTimer( this.longPressTimer );
	}
	
	/**
	 * Unprojects a screen point into a world ray through the near and far planes. Returns false if
	 * either point lies at infinity (w == 0), leaving the ray partly written.
	 */
	private boolean computeRay( float x, float y, float[] view, float[] projection, Viewport area, Ray ray ) {
		// Convert touch coordinates to clip dimensions
		clipCoords[0] = (x - area.getX())*2.0f / area.getWidth() - 1.0f;
		clipCoords[1] = (y - area.getY())*2.0f / area.getHeight() - 1.0f;
		// Homogeneous coordinate
		clipCoords[3] = 1.0f;
		// Compute the inverse product matrix
		final float multiplied[] = VecMath.multiplyMatrices( projection, 0, view, 0 );
		// The result of the inversion is unchecked; a singular matrix gives undefined output.
		VecMath.invertMatrix( inverseMatrix, 0, multiplied, 0 );
		// Apply the inverse product matrix to the near point to find its world space position
		clipCoords[2] = -1.0f;
		Matrix.multiplyMV( ray.origin, 0, inverseMatrix, 0, clipCoords, 0 );
		if ( ray.origin[3] == 0.0f ) {
			return false;
		}
		final float nearScale = 1.0f / ray.origin[3];
		ray.origin[0] *= nearScale;
		ray.origin[1] *= nearScale;
		ray.origin[2] *= nearScale;
		ray.origin[3] = 1.0f;
		// Apply the inverse product matrix to the far point to find its world space position
		clipCoords[2] = 1.0f;
		Matrix.multiplyMV( ray.direction, 0, inverseMatrix, 0, clipCoords, 0 );
		if ( ray.direction[3] == 0.0f ) {
			return false;
		}
		final float farScale = 1.0f / ray.direction[3];
		ray.direction[0] *= farScale;
		ray.direction[1] *= farScale;
		ray.direction[2] *= farScale;
		ray.direction[3] = 0.0f;
		// Turn the far point into a direction from the near point
		VecMath.subtractVectors( ray.direction, 0, ray.origin, 0, ray.direction, 0 );
		// Our direction must be a vector
		VecMath.normalize3( ray.direction, 0 );
		return true;
	}
	
	/**
	 * Half-open bounds: the right and bottom edges belong to the next viewport.
	 */
	private boolean containsPoint( Viewport area, float x, float y ) {
		if ( x < area.getX() ) {
			return false;
		}
		if ( y < area.getY() ) {
			return false;
		}
		if ( x >= area.getX() + area.getWidth() ) {
			return false;
		}
		if ( y >= area.getY() + area.getHeight() ) {
			return false;
		}
		return true;
	}
	
	private void startDragIfMoved( float x, float y ) {
		// For example, a move of (20, 25) gives 1025, above 900, so a drag starts.
		final float movedDist = VecMath.distanceSquared2D( this.downX, this.downY, x, y );
		if ( movedDist > this.tapSlopSquared ) {
			this.startDrag( x, y );
		}
	}
	
	/**
	 * Only the first matching target is notified, in the same priority as pressActive.
	 */
	private void cancelActive( int touchId ) {
		if ( this.pickedEntity != null ) {
			this.pickedEntity.notifyRelease();
		} else if ( this.dragTarget != null && this.dragTarget.isTouchable() ) {
			this.dragTarget.notifyRelease();
		} else if ( this.world.isTouchable() ) {
			this.world.notifyRelease( touchId );
		}
	}
	
	private void startDrag( float x, float y ) {
		// Timers are cancelled so hold and long press can't fire during a drag.
		this.state = STATE_DRAGGING;
		// Cancel both timers
		this.timersTask.cancelTimer( this.holdTimer );
		this.timersTask.cancelTimer( this.longPressTimer );
		// Dispatch the new event
		this.dispatchDragStart( x, y );
	}
	
	private void endDrag( float x, float y ) {
		this.dispatchDragEnd( x, y );
	}
	
	private void onTouchDown( int id, float x, float y ) {
		// Start all the timers
		this.beginTouch( x, y );
		// Get any possibly touchable objects
		this.findHits( x, y );
		// Start the touch event
		this.pressActive( id, x, y );
		// Wait for a tap, hold or drag
		this.state = STATE_PRESSED;
	}
	
	private void onDrag( float x, float y ) {
		this.dispatchDrag( x, y );
	}
	
	private void pressActive( int id, float x, float y ) {
		if ( this.pickedEntity != null && this.pickedEntity.isVisible() ) {
			this.pickedEntity.notifyPress();
		} else if ( this.dragTarget != null && this.dragTarget.isTouchable() ) {
			this.dragTarget.notifyPress( this.dragRay );
		} else if ( this.world.isTouchable() ) {
			this.world.notifyPress( id, x, y );
		}
	}
	
	private void onTap( float x, float y ) {
		if ( this.pickedEntity != null ) {
			this.pickedEntity.notifyTap();
		} else if ( this.dragTarget != null && this.dragTarget.isTappable() ) {
			this.dragTarget.notifyTap( this.dragRay );
		} else if ( this.world.isTouchable() ) {
			if ( this.world.isTappable() ) {
				this.world.notifyTap( x, y );
			}
		}
	}
	
	private void onLongPress( float x, float y ) {
		if ( this.pickedEntity != null ) {
			this.pickedEntity.notifyLongPress();
		} else if ( this.dragTarget != null && this.dragTarget.isLongPressable() ) {
			this.dragTarget.notifyLongPress( this.dragRay );
		} else if ( this.world.isTouchable() ) {
			if ( this.world.isLongPressable() ) {
				this.world.notifyLongPress( x, y );
			}
		}
	}
	
	private void dispatchDragStart( float x, float y ) {
		if ( this.pickedEntity != null && this.pickedEntity.isDraggable() ) {
			this.startObjectDrag( x, y );
		} else if ( this.dragTarget != null && this.dragTarget.isDraggable() ) {
			this.startComponentDrag( x, y );
		} else if ( this.world.isTouchable() ) {
			if ( this.world.isDraggable() ) {
				this.world.notifyBeginDrag( x, y );
			}
		}
	}
	
	private void startObjectDrag( float x, float y ) {
		// Compute the ray
		this.computeRay( x, y, hitCamera.getInverseMatrix(), hitCamera.getProjection(), hitViewport, this.ray );
		// Intersect the ray with the drag plane
		if ( this.pickedEntity.getIntersector().intersectPlane( this.ray, this.clipCoords ) ) {
			// Copy the points data correctly
			System.arraycopy( this.clipCoords, 0, this.point, 0, 3 );
		}
		// Begin the drag action
		this.pickedEntity.notifyBeginDrag( this.point );
	}
	
	private void startComponentDrag( float x, float y ) {
		// Compute the ray
		final Camera camera = this.dragViewport.getCamera();
		this.computeRay(x, y, camera.getInverseMatrix(), camera.getProjection(), this.dragViewport, this.ray );
		// Send the new ray
		this.dragTarget.notifyBeginDrag( this.ray );

	}
	
	private void dispatchDrag( float x, float y ) {
		if ( this.pickedEntity != null && this.pickedEntity.isDraggable() ) {
			this.dragObject( x, y );
		} else if ( this.dragTarget != null && this.dragTarget.isDraggable() ) {
			this.dragComponent( x, y );
		} else if ( this.world.isTouchable() ) {
			if ( this.world.isDraggable() ) {
				this.world.notifyDrag( x, y );
			}
		}
	}
	
	private void dragObject( float x, float y ) {
		// Compute a new ray
		this.computeRay( x, y, hitCamera.getInverseMatrix(), hitCamera.getProjection(), hitViewport, ray );
		// Compute the new point
		if ( this.pickedEntity.getIntersector().intersectPlane( this.ray, this.clipCoords ) ) {
			// Copy the data to our buffer
			System.arraycopy(this.clipCoords, 0, this.point, 0, 3 );
		}
		// Move the object
		this.pickedEntity.notifyDrag( this.point );
	}
	
	private void dragComponent( float x, float y ) {
		// Compute a new ray
		final Camera camera = this.dragViewport.getCamera();
		this.computeRay( x, y, camera.getInverseMatrix(), camera.getProjection(), this.dragViewport, this.ray );
		// Send the new ray
		this.dragTarget.notifyDrag( this.ray );
	}
	
	private void dispatchDragEnd( float x, float y ) {
		if ( this.pickedEntity != null && this.pickedEntity.isDraggable() ) {
			this.endObjectDrag( x, y );
		} else if ( this.dragTarget != null && this.dragTarget.isDraggable() ) {
			this.endComponentDrag( x, y );
		} else if (this.world.isTouchable() && this.world.isDraggable()) {
			this.world.notifyEndDrag( x, y );
		}
	}
	
	private void endObjectDrag( float x, float y ) {
		// Compute a new ray
		this.computeRay( x, y, hitCamera.getInverseMatrix(), hitCamera.getProjection(), hitViewport, ray );
		// Compute the new point
		if ( pickedEntity.getIntersector().intersectPlane( this.ray, this.clipCoords ) ) {
			// Copy the data to our buffer
			System.arraycopy( this.clipCoords, 0, this.point, 0, 3 );
		}
		this.pickedEntity.notifyEndDrag( this.point );
	}
	
	private void endComponentDrag( float x, float y ) {
		// Compute a new ray
		final Camera camera = this.dragViewport.getCamera();
		this.computeRay( x, y, camera.getInverseMatrix(), camera.getProjection(), this.dragViewport, this.ray );
		// Send the new ray
		this.dragTarget.notifyEndDrag( this.ray );
	}
	
	/**
	 * Scans viewports from the topmost (the list's end) down. It keeps the first drag target and
	 * the first picked entity found, and stops once both are found.
	 */
	private void findHits( float x, float y ) {
		// Reset the hit properties
		this.dragViewport = null;
		this.dragTarget = null;
		this.pickedEntity = null;
		// Indicate status
		boolean dragTargetFound = false;
		boolean entityFound = false;
		// Get the viewport list
		final ObjectList viewports = this.world.getViewports();
		// Search the viewports from front to back
		for ( int i = viewports.size-1; i >= 0; i-- ) {
			// Get next viewport
			final Viewport viewport = (Viewport) viewports.get(i);
			// Check if we can currently interact
			if ( !viewport.isVisible() ) {
				// Hidden viewports and those not under the point are skipped.
				continue;
			}
			if ( !this.containsPoint( viewport, x, y ) ) {
				continue;
			}
			// Get the viewport's camera
			final Camera camera = viewport.getCamera();
			// Check that the scene object can be interacted with
			final SceneObject drawable = camera.getSceneObject();
			// The scene object must be both touchable and enabled to receive touches.
			if ( !drawable.isTouchable() ) {
				continue;
			}
			if ( !drawable.isEnabled() ) {
				continue;
			}
			// Get the drawable information
			final AbstractSceneGraph graph = drawable.getSceneGraph();
			// Compute the ray
			this.computeRay( x, y, camera.getInverseMatrix(), camera.getProjection(), viewport, this.ray );
			// Look for a drag target hit by the ray
			if ( !dragTargetFound ) {
				if ( graph.isTappable() || graph.isLongPressable() || graph.isDraggable() ) {
					if ( graph.getDragPlane().intersectPlane( this.ray, null ) ) {
						this.dragViewport = viewport;
						this.dragTarget = graph;
						// Copy the ray for later use!
						this.ray.copyTo( this.dragRay );
						dragTargetFound = true;
					}
				}
			}
			// Look for an object picked by the ray
			if ( !entityFound ) {
				// Find a picked entity; a hidden entity takes no touch
				final Entity picked = graph.pick( this.ray );
				if ( picked != null && picked.isVisible() ) {
					this.pickedEntity = picked;
					this.hitCamera = camera;
					this.hitViewport = viewport;
					entityFound = true;
				}
			}
			// Check if we need to stop the search
			if ( dragTargetFound && entityFound ) {
				return;
			}
		}
	}
	
	/**
	 * Doesn't clear targets or undo a press; it only stops the timers and returns to IDLE.
	 */
	public void reset() {
		this.state = STATE_IDLE;
		if ( this.holdTimer != null ) {
			this.timersTask.cancelTimer( this.holdTimer );
		}
		if ( this.longPressTimer != null ) {
			this.timersTask.cancelTimer( this.longPressTimer );
		}
	}
	
	public void onPointerDown( int touchId, float x, float y ) {
		// Downs during an active touch are ignored.
		if ( this.state == STATE_IDLE ) {
			this.onTouchDown( touchId, x, y );
		}
	}
	
	@Override
	public void onTimerFinished( Timer timer ) {
		// The hold timer only changes state. When the long-press timer fires, a long press is sent
		// at the last known point.
		if ( timer == this.holdTimer ) {
			// The touch is now held
			this.state = STATE_HELD;
		} else if ( timer == this.longPressTimer ) {
			// Held long enough for a long press at the last point
			this.state = STATE_LONG_PRESSED;
			this.onLongPress( this.lastX, this.lastY );
		}
	}
	
	public void onPointerUp( int touchId, float x, float y ) {
		// LONG_PRESSED sends nothing here because the long press already happened on the timer.
		if ( this.state == STATE_PRESSED ) {
			// Ensure the tap event is sent
			this.onTap( x, y );
		} else if ( this.state == STATE_HELD ) {
			// Ensure the long-press event is sent
			this.onLongPress( x, y );
		} else if ( this.state == STATE_DRAGGING ) {
			// Ensure the final drag event is sent
			this.endDrag( x, y );
		}
		// Unlock timers and reset the current touch event
		this.endTouch( touchId );
	}
	
	public void onPointerMove( int touchId, float x, float y ) {
		if ( this.state == STATE_IDLE ) {
			// A move with no prior down starts a touch.
			this.onTouchDown( touchId, x, y );
		} else if ( this.state == STATE_PRESSED ) {
			this.startDragIfMoved( x, y );
		} else if ( this.state == STATE_HELD ) {
			this.startDragIfMoved( x, y );
		} else if (this.state == STATE_DRAGGING ) {
			this.onDrag( x, y );
		}
		// Kept for the long-press timer's position.
		this.lastX = x;
		this.lastY = y;
	}
	
}
