package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.data.IRSDataNode;

/// \brief Base class to implement the {@link IRSEncoding} interface.
/// \sa {@link CustomEncoding}
abstract class Encoding implements IRSEncoding {
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSEncoding#getType()
	@Override
	public IRSEncoding.EncodingType getType() {
		return this.type;
	}
	/**
	 * All fields are final and assigned once in the constructor, so an encoding does not change
	 * after construction.
	 */
	private final IRSEncoding.EncodingType type;
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSEncoding#getChannel()
	@Override
	public String getChannel() {
		return this.channel;
	}
	private final String channel;
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSEncoding#getSlot()
	@Override
	public String getSlot() {
		return this.slot;
	}
	private final String slot;
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSEncoding#getRef()
	@Override
	public IRSDataNode getRef() {
		return this.ref;
	}
	private final IRSDataNode ref;
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSEncoding#getCaption()
	@Override
	public String getCaption() {
		return this.caption;
	}
	private final String caption;
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSEncoding#getSubCaption()
	@Override
	public String getSubCaption() {
		return this.subCaption;
	}
	private final String subCaption;
	
	/// \brief Initializes a new <see cref="Encoding"/> instance.
	/// \param _type [in] The type of the encoding.
	/// \param _slot [in] The visual encoding slot used by the encoding.
	/// \param _channel [in] The channel of the encoding.
	/// \param _caption [in] The caption of the encoding.
	/// \param _subCaption [in] The sub caption of the encoding.
	/// \param _ref [in] The reference to the encoded data node, if any exists.
	protected Encoding(IRSEncoding.EncodingType _type, String _slot, String _channel, String _caption, String _subCaption, IRSDataNode _ref) {
		// Values are stored as given, with no null checks. _ref may be null when no data node is
		// encoded. Slot, channel, caption and subCaption are adjacent Strings, so swapped
		// arguments compile silently. Keep subclass calls in this parameter order.
		this.type = _type;
		this.slot = _slot;
		this.channel = _channel;
		this.ref = _ref;
		this.caption = _caption;
		this.subCaption = _subCaption;
	}

}
