/*
 * Builds a pickable HUD push button whose node is a Tweener showing the off-texture sprite. A
 * second sprite from the on-texture is kept as downTexture. A ButtonListener attached to the node
 * swaps the node between the two surfaces on touch and calls the press and click handlers, reading
 * this class's package-private fields. The visibility overrides put the up surface back when
 * showing a button whose visible flag is still false, so a button hidden mid-press does not come
 * back on the down surface.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.touch.EntityTouchListener;

/**
 * Push button with separate up and down textures; press handlers fire on touch down and release,
 * the click handler on tap.
 */
public class Button extends HudElement {

	
	public Button(						// constructor
			HudStage hud,
			String offTextureName,
			String onTextureName,
			float x, float y,
			float w, float h			// parameters (HUD stage, off-texture, on-texture, document position, transform dimensions)
			) {
			
			// super
			super(hud, createNode(hud, offTextureName, w, h), x, y, w, h);
			downTexture=createSprite(hud, onTextureName, w, h);
			
			node.setVisible(true);
			node.setPickable(true);
			
			
			node.addListener(createListener());
		}
	
	private EntityTouchListener createListener() {
		
		return new ButtonListener(this);
		
	}
			
			/**
			 * Field initializers run after the superclass constructor returns and before the rest
			 * of the constructor body, so this captures the node's surface as super left it,
			 * before any press swaps it.
			 */
			Surface upTexture = node.getSurface();
			Surface downTexture;
		
			
	private static Tweener createNode(HudStage hud, String tex, float w, float h) {
		
		Surface surface = createSprite(hud, tex, w, h);
		
		return new Tweener(hud.getEngine(), surface);
		
	}


			
		ButtonClickHandler					clickHandler					= null;
		
		public void setClickHandler(ButtonClickHandler handler) {
			
			clickHandler=handler;
			
		}
		
		public ButtonClickHandler getClickHandler() {
			
			return clickHandler;
			
		}


		ButtonPressHandler pressHandler								= null;


		public void setPressHandler(ButtonPressHandler handler) {

			pressHandler=handler;

		}



		



		@Override
		public void setVisible(boolean visible) {
			
			node.setVisible(visible);
			if(visible && !this.visible) {
				node.setSurface(upTexture);
			}
			super.setVisible(visible);

		}
		
		

		@Override
		public void setVisibleFaded(boolean visible, float fade) {
			
			node.setVisible(visible);
			if(visible && !this.visible) {
				node.setSurface(upTexture);
			}

			super.setVisibleFaded(visible, fade);
			
			
		}

		



}
