package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.SceneRenderer;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.touch.ComponentListener;
import com.wellavik.maze.util.ObjectList;

/**
 * Cycles through added options on each press; only the option at selectedIndex is enabled.
 */
public class SelectorButton extends HudElement {

	
	
	public SelectorButton(						// constructor
			SceneRenderer __r,
			String tex_off,
			String tex_on,
			float x, float y,
			float w, float h			// parameters (renderer, off-texture, on-texture, document position, transform dimensions)
			) {
			
			
			super(__r, createSprite4(__r, tex_off, w, h), x, y, w, h);
			onTexture=createSprite(__r, tex_on, w, h);
			
			node.setVisible(true);
			node.setPickable(true);

			node.addListener(createListener());
			
		}

	private static Tweener createSprite4(SceneRenderer r, String tex, float w, float h) {
		
		Surface off_texture = createSprite(r, tex, w, h);
		
		return new Tweener(r.getEngine(), off_texture);
		
	}


	SelectorChangeHandler changeHandler = null;
	private SelectorIndexResolver indexResolver = null;
	int selectedIndex = 0;
	/**
	 * Holds SelectorEntry items; the array is cast directly, so every index used must be below
	 * options.size.
	 */
	ObjectList options = new ObjectList(SelectorEntry.class, 8);
	SelectorButton self = this;

	Surface offTexture = node.getSurface();
	Surface onTexture;
	
	private ComponentListener createListener() {
		
		return new SelectorListener(this);
		
	}
	
	/**
	 * Disables the old option before enabling the new one; with v equal to the current index the
	 * option ends up enabled.
	 */
	public void select(int v) {
		
		((SelectorEntry[]) options.items)[selectedIndex].sprite.setStageEnabled(false);
		((SelectorEntry[]) options.items)[v].sprite.setStageEnabled(true);
		selectedIndex=v;
		
	}
	
	public void setChangeHandler(SelectorChangeHandler _th) {
		
		changeHandler=_th;
		
	}
	
	public void setIndexResolver(SelectorIndexResolver r) {
		indexResolver = r;
	}


	/**
	 * Each option starts disabled and is placed relative to this button's origin, half a surface
	 * height below it.
	 */
	public void addOption(HudElement option, int value) {
		
		options.add(new SelectorEntry(option, value));
		
		option.setStageEnabled(false);
		
		option.setPosition(option.getConfig()[0]+origin[0], origin[1]-(option.getEngine().getSurface().getBounds().max[1]-option.getEngine().getSurface().getBounds().min[1])*0.5f);
		
		

		
	}
	
	public int getOptionValue(int index) {
		
		return ((SelectorEntry[]) options.items)[index].value;
		
	}
	
	@Override
	public void setStageEnabled(boolean __e) {
		
		super.setStageEnabled(__e);
		if(indexResolver!=null) {
			// The resolver's index is applied first, then that option is switched off so the final
			// line alone decides its state by __e.
			select(indexResolver.resolveIndex(this));
			((SelectorEntry[]) options.items)[selectedIndex].sprite.setStageEnabled(false);
		}
		node.setVisible(__e);
		((SelectorEntry[]) options.items)[selectedIndex].sprite.setStageEnabled(__e);

	}
	
	@Override
	public void setVisibleFaded(boolean __v, float __del) {
		
		super.setVisibleFaded(__v, __del);
		if(indexResolver!=null) {
			select(indexResolver.resolveIndex(this));
			((SelectorEntry[]) options.items)[selectedIndex].sprite.setStageEnabled(false);
		}
		node.setVisible(__v);
		((SelectorEntry[]) options.items)[selectedIndex].sprite.setVisibleFaded(__v, __del);


	}


}
