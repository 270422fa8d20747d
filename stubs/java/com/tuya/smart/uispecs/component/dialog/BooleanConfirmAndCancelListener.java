// Stand-in for Tuya's BooleanConfirmAndCancelListener: a dialog's confirm and cancel answers.
package com.tuya.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object o);

    boolean onCancel(Object o);
}
