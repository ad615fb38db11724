/*
 * Empty interface declaring no methods; implementers gain only the type itself.
 */
package app.device.registration;

public interface TextViewCallback {
}
