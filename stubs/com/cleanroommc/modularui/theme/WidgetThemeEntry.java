// Stand-in for ModularUI 2: a widget's theme; the stand-in has the default theme only, which changes no drawing.
package com.cleanroommc.modularui.theme;

public class WidgetThemeEntry<T> {}
