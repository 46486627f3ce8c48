/*
 * Records two links per data object, its owner and a reference, in maps with weak keys, so an
 * entry does not keep a data object alive. The static helpers accept any IRSDataContext but only
 * look up a DataContext, giving null for any other context or for null.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.renderingservice.api.IRSDataContext;

import java.util.WeakHashMap;

final class DataContext
    implements IRSDataContext
{
    static DataObject<?> getOwner( IRSDataContext _context, DataObject<?> _data )
    {
        // The instanceof test already fails for null, so a null context returns null.
        return _context != null && _context instanceof DataContext ? 
            ((DataContext) _context).getOwner(_data) : 
            null;
    }

    static DataObject<?> getReference( IRSDataContext _context, DataObject<?> _data )
    {
        return _context instanceof DataContext ? 
            ((DataContext) _context).getReference(_data) : 
            null;
    }
    
    /**
     * WeakHashMap compares keys with equals and hashCode, and drops an entry once its key object
     * can be garbage collected.
     */
    private WeakHashMap<DataObject<?>, DataObject<?>>   owner = new WeakHashMap<DataObject<?>, DataObject<?>>();
    private WeakHashMap<DataObject<?>, DataObject<?>>   reference = new WeakHashMap<DataObject<?>, DataObject<?>>();

    DataObject<?> getOwner(DataObject<?> _data)
    {
        return owner.get(_data);
    }
    
    void setOwner(DataObject<?> _data, DataObject<?> _owner)
    {
        // Null keys are ignored, while a null owner is stored and so clears a previous owner.
        if (_data != null)
        {
            owner.put(_data, _owner);
        }
    }

    DataObject<?> getReference(DataObject<?> _data)
    {
        return reference.get(_data);
    }
    
    void setReference(DataObject<?> _data, DataObject<?> _reference)
    {
        if (_data != null)
        {
            reference.put(_data, _reference);
        }
    }

    /**
     * A shared process-wide context instance; other contexts can still be created with the public
     * constructor.
     */
    public static final DataContext vipr = new DataContext();

    public DataContext()
    {
    }
}
