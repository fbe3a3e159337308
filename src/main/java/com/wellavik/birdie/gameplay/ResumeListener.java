/*
 * Single-method callback for resuming play; ResumeHandler implements it.
 */
package com.wellavik.birdie.gameplay;

public interface ResumeListener {
    void resume();
}
