package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.ICustomDataDecorated;

import java.util.HashMap;

/**
 * Implementation of {@link ICustomDataDecorated}.
 * 
 *
 */
public class CustomDataDecorated extends CustomData implements ICustomDataDecorated {
	
	/***********************************************************************************************
	* \brief Gets the custom set this custom data item was taken from.
	**********************************************************************************************/
	public final String customSet;
	//-------------------------------------------------------------------------------------------------
	
	/// The decorations of this item.
	private HashMap<String, Object> decorations;
	//-------------------------------------------------------------------------------------------------

	
	/***********************************************************************************************
	* \brief Initializes a new instance.
	* \param _type [in] The type of node referenced by this custom data item.
	* \param _id [in] The ID of the node referenced by this custom data item.
	* \param _customSet [in] The custom set this item is defined in.
	**********************************************************************************************/
	public CustomDataDecorated(String _type, String _id, String _customSet) {
		super(_type, _id);
		customSet = _customSet;
		// The map starts empty, so hasDecoration is false and getDecoration returns the caller's
		// default until setDecoration is called.
		this.decorations = new HashMap<>();
	}
	//-------------------------------------------------------------------------------------------------
	
	@Override
	public boolean hasDecoration(String _name) {
		return decorations.containsKey(_name);
	}

	
	@Override
	public Object getDecoration(String _name, Object _defaultValue) {
		// This tests containsKey rather than null, so a decoration set to null returns null, not
		// _defaultValue.
		return decorations.containsKey(_name) ? decorations.get(_name) : _defaultValue;
	}

	
	@Override
	public Object getDecoration(String _name) {
		return getDecoration(_name, null);
	}

	
	@Override
	public String getCustomSet() {
		return customSet;
	}

	
	@Override
	public void setDecoration(String _name, Object _value) {
		// Replaces any earlier value under the same name. A null value is stored and still counts
		// as present for hasDecoration.
		decorations.put(_name, _value);
	}

	
	@Override
	public void removeDecoration(String _name) {
		// Removing a name that is not present does nothing.
		decorations.remove(_name);
	}

	
	@Override
	public void clearDecorations() {
		decorations.clear();
	}

}
