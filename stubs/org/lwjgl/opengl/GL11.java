// Stand-in for LWJGL: OpenGL 1.1 calls, drawing nothing.
package org.lwjgl.opengl;

/**
 * Every method is empty; LWJGL's GL11 passes each call to OpenGL.
 */
public final class GL11 {

    public static final int GL_CURRENT_BIT = 0x00000001;
    public static final int GL_ENABLE_BIT = 0x00002000;
    public static final int GL_TEXTURE_BIT = 0x00040000;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_TEXTURE_2D = 0x0DE1;

    private GL11() {}

    public static void glColor4f(float red, float green, float blue, float alpha) {}

    public static void glEnable(int cap) {}

    public static void glDisable(int cap) {}

    public static void glPushAttrib(int mask) {}

    public static void glPopAttrib() {}
}
