/*
 * A Swing action lets the user add or remove an annotation on a non-group task through
 * AnnotationDialog. Result 1 adds an annotation from the dialog's name, note and id under the
 * task's unique ID. Result 3 removes that id after the user confirms. Both paths then save through
 * ShadowDataFileManager and refresh the host table, or show an error if saving fails.
 */
package com.brabeza.ribbon;

import com.brabeza.Item2;
import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.TableHolder;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShadowDataAction extends AbstractAction {

    final Item2 task;
    final Annotation annotation;

    /**
     * TableHolder, refreshed after the annotations are saved
     */
    final TableHolder host;

    public ShadowDataAction(TableHolder host, String name, Item2 task, Annotation annotation) {
        super(name);
        this.host = host;
        this.task = task;
        this.annotation = annotation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Group rows get no dialog at all.
        if (task.isGroup()) {
            return;
        }

        // The static result is read as soon as show returns, and that one value decides both
        // branches.
        AnnotationDialog.show(task, annotation);
        if (AnnotationDialog.result == 1) {
            long annotationId = AnnotationDialog.getAnnotationId();
            AnnotationsUtils.addAnnotation(
                    AnnotationDialog.getSelectedName(), AnnotationDialog.getNoteText(),
                    task.getTask().getUniqueID().intValue(), annotationId
            );
            try {
                ShadowDataFileManager.getInstance().save();
                // The refresh runs only after a successful save; on failure the error is shown and
                // the table is left as it was.
                host.fireTableChanged();
            } catch (ShadowDataFileException e1) {
                Dialogs.error(strings[0] + e1.getMessage());
                e1.printStackTrace();
            }
            // With debugFlag false the method ends here; with it set, control goes on to the
            // removal check, which tests the same result value.
            if (!TableHolder.debugFlag) return;
        }
        if (AnnotationDialog.result == 3) {
            // The localized text serves as both the message and the title of the confirmation.
            final String message = StringUtil.getLocalizedString(strings[2]);
            if (ButtonFactory.confirm(message, message)) {
                long annotationId = AnnotationDialog.getAnnotationId();
                // Removal passes the unique ID as returned, while adding converts it with
                // intValue.
                AnnotationsUtils.removeAnnotation(task.getTask().getUniqueID(), annotationId);
                try {
                    ShadowDataFileManager.getInstance().save();
                    host.fireTableChanged();
                } catch (ShadowDataFileException e1) {
                    Dialogs.error(strings[1] + e1.getMessage());
                    e1.printStackTrace();
                }
            }
        }
    }

    private static final String[] strings;

    static {
        // Each character is XORed with a key picked by position modulo 5 from 81, 48, 17, 105, 91;
        // entry 0 prefixes add errors, entry 1 prefixes removal errors, and entry 2 is the
        // confirmation text.
        String[] encrypted = {"", "", ""};
        strings = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            char[] chars = encrypted[index].toCharArray();
            for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                switch (charIndex % 5) {
                    case 0:
                        chars[charIndex] ^= 81;
                        break;
                    case 1:
                        chars[charIndex] ^= 48;
                        break;
                    case 2:
                        chars[charIndex] ^= 17;
                        break;
                    case 3:
                        chars[charIndex] ^= 105;
                        break;
                    default:
                        chars[charIndex] ^= 91;
                        break;
                }
            }
            strings[index] = new String(chars).intern();
        }
    }
}
