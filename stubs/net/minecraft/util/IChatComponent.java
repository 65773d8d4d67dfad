// Stand-in for Minecraft 1.7.10: chat component.
package net.minecraft.util;

import java.util.List;

public interface IChatComponent {

    IChatComponent func_150255_a(ChatStyle style);

    ChatStyle func_150256_b();

    IChatComponent func_150258_a(String text);

    IChatComponent func_150257_a(IChatComponent sibling);

    String func_150261_e();

    String func_150260_c();

    List<IChatComponent> func_150253_a();

    IChatComponent func_150259_f();
}
