package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIRealExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVirtualExtentDescriptor;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.io.Serializable;

/**
 * Result of an extent descriptor query: the pool plus its real and virtual extent descriptors,
 * carried on top of the success flag and code kept by NIResultImpl.
 */
public class NIExtentDescriptorsResultImpl extends NIResultImpl implements
		NIExtentDescriptorsResult, Serializable {

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	private NIExtentPoolID extentPool;

	private NIRealExtentDescriptor realExtentDescriptor;

	private NIVirtualExtentDescriptor virtualExtentDescriptor;

	/**
	 * Immutable object of type NIExtentDescriptorsResult
	 * 
	 * @param successful
	 *            as defined in {@link com.ibm.storage.ess.ni.results.NIResultImpl}
	 * @param code
	 *            long containing the appropriate error code
	 * @param extentPool
	 *            the extent pool the descriptors belong to
	 * @param realExtentDescriptor
	 *            descriptor of the real extents
	 * @param virtualExtentDescriptor
	 *            descriptor of the virtual extents
	 */
	public NIExtentDescriptorsResultImpl(boolean successful, long code,
			NIExtentPoolID extentPool,
			NIRealExtentDescriptor realExtentDescriptor,
			NIVirtualExtentDescriptor virtualExtentDescriptor) {
		// The success flag and code go to the superclass first; the three descriptors are stored
		// as given, with no null checks, so a failed result may hold nulls.
		super(successful, code);
		this.extentPool = extentPool;
		this.realExtentDescriptor = realExtentDescriptor;
		this.virtualExtentDescriptor = virtualExtentDescriptor;
	}

	public NIExtentPoolID getExtentPoolID() {
		return extentPool;
	}

	public NIRealExtentDescriptor getRealExtentDescriptor() {
		return realExtentDescriptor;
	}

	public NIVirtualExtentDescriptor getVirtualExtentDescriptor() {
		return virtualExtentDescriptor;
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer(super.toString());

		// Descriptor fields are printed only for a successful result, since on failure they may be
		// null or meaningless.
		if (super.isSuccessful()) {

			buffer.append("NIExtentDescriptorsResultImpl: [");

			// Each field goes through StringBuffer.append(Object), so a null descriptor prints as
			// "null" instead of throwing.
			buffer.append("extentPool = ").append(this.extentPool).append(", ");
			buffer.append("realExtentDescriptor = ").append(
					this.realExtentDescriptor).append(", ");
			buffer.append("virtualExtentDescriptor = ").append(
					this.virtualExtentDescriptor).append(" ]");
		}
		// else, super.toString() provides the error code

		return buffer.toString();
	}
}
