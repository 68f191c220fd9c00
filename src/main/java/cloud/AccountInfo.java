package cloud;

/** The sync account as /api/account/ describes it (SyncJsonParser.parseUserInfo fills it). */
public class AccountInfo {
    public String username;
    public String email;
    public String accountType;
    public long maxRecipesNumber;
    public long maxShoppingListsNumber;
    public int recipesCount;
    public long shoppingListsCount;
    public String headerImageUrl;
}
