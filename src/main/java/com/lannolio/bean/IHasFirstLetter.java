/*
 * Marks types that can report a first letter through getFirstLetter, as City does.
 */
package com.lannolio.bean;

public interface IHasFirstLetter {
	
	public String getFirstLetter();
}
