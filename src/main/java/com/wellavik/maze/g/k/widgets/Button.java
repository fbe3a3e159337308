package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.SceneRenderer;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.touch.ComponentListener;

/**
 * Push button with separate up and down textures; press handlers fire on touch down and release,
 * the click handler on focus.
 */
public class Button extends HudElement {

	
	public Button(						// constructor
			SceneRenderer __r,
			String tex_off,
			String tex_on,
			float x, float y,
			float w, float h			// parameters (renderer, off-texture, on-texture, document position, transform dimensions)
			) {
			
			// super
			super(__r, createSprite2(__r, tex_off, w, h), x, y, w, h);
			// The constructor's super call already installed the off texture on node, so upTexture
			// (a field initializer run after super) captures it.
			downTexture=createSprite(__r, tex_on, w, h);
			
			node.setVisible(true);
			node.setPickable(true);
			
			
			// Despite its name, dispose() only builds the listener that drives this button's
			// input.
			node.addListener(dispose());
		}
	
	private ComponentListener dispose() {
		
		return new ButtonListener(this);
		
	}
			
			/**
			 * Field initializers run after the super constructor, so node is already set here.
			 */
			Surface upTexture = node.getSurface();
			Surface downTexture;
		
			
	private static Tweener createSprite2(SceneRenderer r, String tex, float w, float h) {
		
		Surface off_texture = createSprite(r, tex, w, h);
		
		return new Tweener(r.getEngine(), off_texture);
		
	}


			
		ButtonClickHandler					pressHandler					= null;
		
		public void setPressHandler(ButtonClickHandler __ph) {
			
			pressHandler=__ph;
			
		}
		
		public ButtonClickHandler getPressHandler() {
			
			return pressHandler;
			
		}


		ButtonPressHandler stateHandler								= null;


		public void setStateHandler(ButtonPressHandler _sh) {

			stateHandler=_sh;

		}



		
	Button self = this;



		@Override
		public void setStageEnabled(boolean __e) {
			
			node.setVisible(__e);
			// Reset to the up texture when re-enabling while hidden, so a button left pressed does
			// not reappear in its down state.
			if(__e && !visible) {
				node.setSurface(upTexture);
			}
			super.setStageEnabled(__e);

		}
		
		

		@Override
		public void setVisibleFaded(boolean __v, float __del) {
			
			node.setVisible(__v);
			if(__v && !visible) {
				node.setSurface(upTexture);
			}

			super.setVisibleFaded(__v, __del);
			
			
		}

		



}
