// Stand-in for BetterQuesting: quest.
package betterquesting.api.questing;

public interface IQuest {
}
