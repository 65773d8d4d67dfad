// Stand-in for GregTech 5U: tool ore dictionary names.
package gregtech.api.enums;

public enum ToolDictNames {
    craftingToolSaw,
    craftingToolSoftMallet,
    craftingToolWrench,
    craftingToolFile,
    craftingToolHardHammer;
}
