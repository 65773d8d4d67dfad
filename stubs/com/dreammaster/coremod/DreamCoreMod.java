// Stand-in for the NH core mod: core-mod entry class.
package com.dreammaster.coremod;

public class DreamCoreMod {
}
