/*
 * Base for decorated data items, where getType tells a Cat item from a Cont item.
 */
package com.ibm.vipr.data;

public interface IDataItem extends IDecorated {

	DataItemType getType();
}
