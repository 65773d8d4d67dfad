// Stand-in for ModularUI 2: builder of rich text lines.
package com.cleanroommc.modularui.api.drawable;

public interface IRichTextBuilder {

    IRichTextBuilder addLine(String line);

    IRichTextBuilder addLine(IDrawable line);

    IRichTextBuilder spaceLine();
}
