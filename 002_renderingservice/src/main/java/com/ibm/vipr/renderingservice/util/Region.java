package com.ibm.vipr.renderingservice.util;

import java.util.Collections;
import java.util.List;

/**
 * A named region holding a list of slots.
 * 
 *
 */
public class Region {

	/**
	 * The regions name.
	 */
	private final String name;
	//-------------------------------------------------------------------------------------------------
	

	/**
	 * The regions slots.
	 */
	private final List<String> slots;
	//-------------------------------------------------------------------------------------------------
	
	
	/**
	 * The bounds of the region. Not set before layout was calculated.
	 */
	private Bounds bounds;
	//-------------------------------------------------------------------------------------------------
	
	
	/**
	 * Constructor.
	 * 
	 * @param _name
	 * @param _slots
	 */
	public Region(String _name, List<String> _slots) {
		this.name = _name;
		// A null _slots throws NullPointerException here. The list is a read-only view, so changes
		// to the list passed in still show through.
		this.slots = Collections.unmodifiableList(_slots);
		// Bounds start as a zero rectangle so getBounds does not return null before layout.
		// setBounds can still store null.
		this.bounds = new Bounds(0.0, 0.0, 0.0, 0.0);
	}
	//-------------------------------------------------------------------------------------------------


	public Bounds getBounds() {
		return bounds;
	}


	public void setBounds(Bounds _bounds) {
		this.bounds = _bounds;
	}


	public String getName() {
		return name;
	}


	public List<String> getSlots() {
		return slots;
	}
	
}
