package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSCustomEncoding;
import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.data.IRSDataNode;

/***************************************************************************************************
 * \brief Implementation of {@link IRSCustomEncoding}.
 * 
 * \sa {@link IRSEncoding}
 **************************************************************************************************/
public class CustomEncoding extends Encoding implements IRSCustomEncoding {
	
	/// \copydoc com.ibm.vipr.renderingservice.api.IRSCustomEncoding#getPayload()
	@Override
	public Object getPayload() {
		return this.payload;
	}
	/**
	 * Stored as given, may be null, and not interpreted by this class.
	 */
	private final Object payload; 
	
	/// \brief Initializes a new <see cref="CustomEncoding"/> instance.
	/// \param _slot [in] The slot used by this encoding.
	/// \param _channel [in] The channel used by this encoding.
	/// \param _caption [in] The caption of this encoding.
	/// \param _subCaption [in] The sub caption of this encoding.
	/// \param _ref [in] The reference to the encoded data node, if any exists.
	/// \param _payload [in] The custom payload of this encoding.
	public CustomEncoding(String _slot, String _channel, String _caption, String _subCaption, IRSDataNode _ref, Object _payload) {
		// The type is always Custom for this class. The other arguments are passed through
		// unchanged, so _slot and _channel must stay in this order.
		super(IRSEncoding.EncodingType.Custom, _slot, _channel, _caption, _subCaption, _ref);
		this.payload = _payload;
	}

}
