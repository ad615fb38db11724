/*
 * Declares an interface with no methods, so an implementing class gains only the type.
 */
package app.model.contract;

public interface Marker {
	
}
