/*
 * Root of the internal data wrappers; it keeps the host node that a wrapper was built from. Its
 * static helpers convert between the host and the rendering-side format kinds and recast lists of
 * nodes as info lists for the info interfaces.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IVIPRDataNode;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.renderingservice.data.IRSDataNode;
import com.ibm.vipr.renderingservice.data.RSFormatKind;

import java.util.ArrayList;
import java.util.List;

abstract class DataObject<TSource extends IVIPRDataNode>
    implements IRSDataNode, IInfo
{
    public final TSource    source;
    
    /**
     * Always returns a new list of the same size and order, so callers can change it without
     * touching the wrapper's own list.
     */
    static <TIInfo extends IInfo> List<TIInfo> toInfo(final List<? extends IRSDataNode> _from)
    {
        final List<TIInfo> result = new ArrayList<TIInfo>(_from.size());
        
        for (final IRSDataNode node : _from)
        {
            // This cast is unchecked because of erasure, so a node that does not implement the
            // requested info type fails only where the element is later used.
            result.add((TIInfo) node);
        }
        
        return result;
    }
        
    /**
     * Maps Data and Label one to one and null to null; any other kind throws a RuntimeException,
     * as does toRS below.
     */
    static FormatKind fromRS(RSFormatKind _formatKind)
    {
        if (_formatKind == null)
        {
            return null;
        }
        
        switch (_formatKind)
        {
            case Data:
                return FormatKind.Data;
                
            case Label:
                return FormatKind.Label;
                
            default:
                throw new RuntimeException("Unhandled FormatKind " + _formatKind);
        }
    }

    static RSFormatKind toRS(FormatKind _formatKind)
    {
        if (_formatKind == null)
        {
            return null;
        }
        
        switch (_formatKind)
        {
            case Data:
                return RSFormatKind.Data;
                
            case Label:
                return RSFormatKind.Label;
                
            default:
                throw new RuntimeException("Unhandled FormatKind " + _formatKind);
        }
    }
    
    DataObject(
        final TSource               _source
    )
    {
        // May be null, as for virtual data items and custom info.
        source = _source;
    }
    
    public TSource getSource()
    {
        return source;
    }

}
