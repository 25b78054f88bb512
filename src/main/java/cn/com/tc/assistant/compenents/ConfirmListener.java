/*
 * Receives the result of a ConfirmDialog button press: onConfirm for the positive button, onCancel
 * for the negative one.
 */
package cn.com.tc.assistant.compenents;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
