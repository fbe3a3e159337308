/*
 * Per-frame updater that advances MainMenuScreen.swayTime by dt and rebuilds the menu camera's
 * pose from it. It then copies the camera's direction and up vectors onto the skybox camera.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.geometry.Transform;

class CameraSwayUpdater implements Updatable {
    final MainMenuScreen screen;

    CameraSwayUpdater(MainMenuScreen screen) {
        this.screen = screen;
    }

    // Gently bobs and tilts the menu camera, keeping the skybox aligned with it.
    @Override
    public void update(double dt) {
        screen.swayTime += dt;

        // The pose is reset every frame, so the pitch below starts from a fixed basis instead of
        // piling up. At swayTime = π/2, sin is 1, which gives y = -0.05 and a pitch of -0.4.
        screen.camera.transform.setPosition(0, -(float) Math.sin(screen.swayTime) * 0.05f, 2);
        screen.camera.transform.setDirection(0, 0, -1);
        screen.camera.transform.setUp(0, 1, 0);

        screen.camera.transform.pitch(-(float) Math.sin(screen.swayTime) * 0.4f);

        Transform skyTransform = screen.skybox.getCameraTransform();

        // Only orientation is copied, so the skybox turns with the camera but does not follow its
        // vertical bob.
        skyTransform.setDirection(screen.camera.transform.getDirection());
        skyTransform.setUp(screen.camera.transform.getUp());
    }
}
