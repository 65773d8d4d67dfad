package pl.garbenia.gtnhextranerf.loot;

import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import pl.garbenia.gtnhextranerf.audit.AuditCounts;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

/**
 * A native-loot change run by LootPatchRunner under its audit scope. verify runs after apply.
 */
public interface LootModule {

    AuditScope scope();

    /** Applies a native-loot transformation and returns its audit counts. */
    AuditCounts apply(LootGroups groups);

    /** Verifies the expected post-state. */
    void verify(LootGroups groups);
}
