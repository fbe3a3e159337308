/*
 * Cycling selector: a pickable node on the off texture plus a list of options, each a HudElement
 * paired with an int value, of which the selected one is the one shown. SelectorListener advances
 * selectedIndex on each press and calls the change handler, while select sets the index without
 * calling it. Each time visibility is set, an optional SelectorIndexResolver chooses which option
 * appears.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.touch.EntityTouchListener;
import com.wellavik.maze.util.ObjectList;

public class SelectorButton extends HudElement {

	
	
	public SelectorButton(						// constructor
			HudStage hud,
			String offTextureName,
			String onTextureName,
			float x, float y,
			float w, float h			// parameters (HUD stage, off-texture, on-texture, document position, transform dimensions)
			) {
			
			
			super(hud, createNode(hud, offTextureName, w, h), x, y, w, h);
			onTexture=createSprite(hud, onTextureName, w, h);
			
			node.setVisible(true);
			node.setPickable(true);

			node.addListener(createListener());
			
		}

	private static Tweener createNode(HudStage hud, String tex, float w, float h) {
		
		Surface surface = createSprite(hud, tex, w, h);
		
		return new Tweener(hud.getEngine(), surface);
		
	}


	SelectorChangeHandler changeHandler = null;
	private SelectorIndexResolver indexResolver = null;
	int selectedIndex = 0;
	/**
	 * The element class given here is what lets items be cast to SelectorEntry[] in this file and
	 * in SelectorListener.
	 */
	ObjectList options = new ObjectList(SelectorEntry.class, 8);

	/**
	 * Initialized after the superclass constructor returns and before the constructor body runs,
	 * so it holds the node's starting surface, which each release restores.
	 */
	Surface offTexture = node.getSurface();
	Surface onTexture;
	
	private EntityTouchListener createListener() {
		
		return new SelectorListener(this);
		
	}
	
	/**
	 * Disables the old option before enabling the new one; with index equal to the current index
	 * the option ends up enabled.
	 */
	public void select(int index) {
		
		((SelectorEntry[]) options.items)[selectedIndex].sprite.setVisible(false);
		((SelectorEntry[]) options.items)[index].sprite.setVisible(true);
		selectedIndex=index;
		
	}
	
	public void setChangeHandler(SelectorChangeHandler handler) {
		
		changeHandler=handler;
		
	}
	
	public void setIndexResolver(SelectorIndexResolver resolver) {
		indexResolver = resolver;
	}


	public void addOption(HudElement option, int value) {
		
		options.add(new SelectorEntry(option, value));
		
		// Options start hidden; select, a press or showing the button reveals one.
		option.setVisible(false);
		
		// Places the option with its own x offset added to this button's origin x, and its y half
		// its surface bounds height below origin y, e.g. bounds from -10 to 30 put it 20 below.
		option.setPosition(option.getOrigin()[0]+origin[0], origin[1]-(option.getNode().getSurface().getBounds().max[1]-option.getNode().getSurface().getBounds().min[1])*0.5f);
		
		

		
	}
	
	public int getOptionValue(int index) {
		
		return ((SelectorEntry[]) options.items)[index].value;
		
	}
	
	@Override
	public void setVisible(boolean visible) {
		
		super.setVisible(visible);
		if(indexResolver!=null) {
			// The resolver's index is applied first, then that option is switched off so the final
			// line alone decides its state by visible.
			select(indexResolver.resolveIndex(this));
			((SelectorEntry[]) options.items)[selectedIndex].sprite.setVisible(false);
		}
		node.setVisible(visible);
		((SelectorEntry[]) options.items)[selectedIndex].sprite.setVisible(visible);

	}
	
	@Override
	public void setVisibleFaded(boolean visible, float fade) {
		
		super.setVisibleFaded(visible, fade);
		if(indexResolver!=null) {
			select(indexResolver.resolveIndex(this));
			((SelectorEntry[]) options.items)[selectedIndex].sprite.setVisible(false);
		}
		node.setVisible(visible);
		((SelectorEntry[]) options.items)[selectedIndex].sprite.setVisibleFaded(visible, fade);


	}


}
