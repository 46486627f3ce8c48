/*
 * Builds a categorical encoding from one data item of a slot, turning each tuple into an entry
 * with caption, palette color, shape, and selection and highlight flags. When a level is given,
 * entries come from one item inside each tuple instead, duplicates by unique name are dropped, and
 * the encoding caption comes from the matching item class rather than the data item.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSCatEncoding;
import com.ibm.vipr.renderingservice.api.IRSCatEncodingEntry;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.data.IRSCaptioned;
import com.ibm.vipr.renderingservice.data.IRSCatDataItem;
import com.ibm.vipr.renderingservice.data.IRSDataNode;
import com.ibm.vipr.renderingservice.data.IRSDecorated;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSSlot;
import com.ibm.vipr.renderingservice.data.IRSSubCaptioned;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.renderingservice.property.IRSCatPaletteProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatEncoding extends Encoding implements IRSCatEncoding
{
	private final List<IRSCatEncodingEntry> entries;

    public CatEncoding(String _slot, String _channel, String _caption, String _subCaption, IRSDataNode _ref, List<IRSCatEncodingEntry> _entries)
    {
    	super(IRSEncoding.EncodingType.Cat, _slot, _channel, _caption, _subCaption, _ref);
    	
    	entries = Collections.unmodifiableList(_entries);
    }
    
    public static CatEncoding fromDataSlot(IRSSlot _slot, String _channel, int _dataItemIndex, RSFormatKind _formatKind, IRSCatPaletteProperty _palette, IRSDataContext _dataContext, String _shape, Integer _level)
    {
    	IRSCatDataItem dataItem = _slot.getDataItems().get(_dataItemIndex).asCat();
    	
    	// Unique names already emitted; allocated only when a level is given, the only path that
    	// reads it.
    	Set<String> itemKeys = null;
    	if (_level != null)
    	{
    		itemKeys = new HashSet<String>();
    	}
    	
    	boolean ignoreSelection = false;
    	boolean selectedByDefault = true;
    	if (_dataContext != null)
    	{
	    	Boolean hasSelection = (Boolean) dataItem.getDataSet(_dataContext).getDecoration("hasSelection", null);
	    	if (hasSelection != null)
	    	{
	    		// Data set has a selection, so *only* those members are selected by default
	    		selectedByDefault = !hasSelection;
	    		// If hasSelection is false, every entry is forced selected; if true, entries are
	    		// unselected unless decorated selected. With no decoration, entries default to
	    		// selected.
	    		ignoreSelection = selectedByDefault;
	    	}
    	}
    	
    	List<IRSCatEncodingEntry> entries = new ArrayList<IRSCatEncodingEntry>();
    	for (IRSTuple tuple : dataItem.getTuples())
    	{
    		IRSColor color = null;
    		
    		int itemLevel = -1;
    		IRSCaptioned ref = tuple;
    		
    		if (_level != null && tuple != null)
    		{
    			// Get size of tuple
    			int itemClassCount = tuple.getItemClassCount();
    			if (itemClassCount < 1) continue;
    			
    			// Compute the item level to access
	    		itemLevel = _level;
	    		// Negative levels count back from the item class count, so with 3 item classes
	    		// level -1 becomes 2, then the result is clamped into 0..2.
	    		itemLevel = NumberUtil.clamp(0, ((itemLevel < 0) ? (itemLevel + itemClassCount) : itemLevel), itemClassCount - 1);
	    		ref = tuple.getItem(itemLevel);
	    		
	    		// Eliminate duplicates
	    		if (itemKeys.contains(((IRSItem) ref).getUniqueName()))
	    		{
	    			// A repeated unique name clears ref, so this tuple adds no entry.
	    			ref = null;
	    		}
	    		else
	    		{
	    			itemKeys.add(((IRSItem) ref).getUniqueName());
	    		}
    		}
    		
    		if (ref != null)
    		{
	    		if (_palette != null)
	    		{
	    			// Without a level the palette colors by whole tuple; with one it colors by the
	    			// chosen item level.
	    			color = (itemLevel < 0) ? _palette.getColor(tuple) : _palette.getColor(tuple, itemLevel);
	    		}
	    		
	    		// ignoreSelection forces selected true, otherwise the ref's selected decoration
	    		// decides; highlighted defaults to false. The casts need each tuple or item to
	    		// implement IRSDecorated.
	    		entries.add(new CatEncodingEntry(ref.getCaption(_formatKind), color, _shape, ignoreSelection || (Boolean) ((IRSDecorated) ref).getDecoration("selected", selectedByDefault), (Boolean) ((IRSDecorated) ref).getDecoration("highlighted", false), ref));
    		}
    	}
    	
    	IRSSubCaptioned ref = dataItem;
    	if (_level != null)
    	{
			// The caption at a level comes from the first item class set, using the same offset
			// and clamp rule as the entries.
			IRSItemClassSet itemClassSet = dataItem.getItemClassSet(0);
			int itemClassCount = itemClassSet.getItemClassCount();
			
			int itemClassLevel = _level;
			itemClassLevel = NumberUtil.clamp(0, ((itemClassLevel < 0) ? (itemClassLevel + itemClassCount) : itemClassLevel), itemClassCount - 1);
			ref = itemClassSet.getItemClass(itemClassLevel);
    	}
    	
    	return new CatEncoding(_slot.getName(), _channel, ref.getCaption(_formatKind), ref.getSubCaption(_formatKind), ref, entries);
    }
    
    public static CatEncoding fromDataSlot(IRSSlot _slot, String _channel, int _dataItemIndex, RSFormatKind _formatKind, IRSCatPaletteProperty _palette, IRSDataContext _dataContext, String _shape)
    {
    	// Passes a null level, so entries use whole tuples and the caption comes from the data
    	// item.
    	return fromDataSlot(_slot, _channel, _dataItemIndex, _formatKind, _palette, _dataContext, _shape, null);
    }

	public List<IRSCatEncodingEntry> getEntries()
	{
		return entries;
	}
}
