package unnamed;

import java.util.Observable;

/**
 * Holds the main-page card last filled and tells the observing grid when it changes.
 */
public final class AccountHolder extends Observable {
	private ItemInfo account;

	public final ItemInfo getAccount() {
		return account;
	}

	public final void setAccount(ItemInfo account) {
		this.account = account;
		setChanged();
		notifyObservers();
	}
}
