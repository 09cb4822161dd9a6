/*
 * Lists the actions offered on the global operation screen; each one carries the string resource
 * id used as its title.
 */
package fr.lantabex.pulsar.accounts.ui.product.globaloperation;

import unnamed.StringIds;

public enum OperationType {
    TRANSACTIONS(StringIds.global_operation_transactions),
    MANAGE_CARD(StringIds.global_operation_manage_card);

    private final int title;

    OperationType(int title) {
        this.title = title;
    }

    public final int getTitle() {
        return title;
    }
}
