/*
 * Callback interface whose implementer is handed each DrawPoint through onPointAdded.
 */
package com.di.dslr.EditorPart.draw;

public interface DrawCallback {
    public void onPointAdded(DrawPoint dPoint);

}
