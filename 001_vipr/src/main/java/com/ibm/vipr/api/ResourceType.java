/*
 * Lists the forms in which IVizBundle.loadResource can return a resource: JSON, text or raw.
 */
package com.ibm.vipr.api;

public enum ResourceType
{
   Json, Text, Raw
}
