package app.profile

/**
 * The Mine page's cards redraw on profile updates through this name: it is the project's merged
 * listener, whose WalletPanel, AccountOrderPanel and OperationMenu constructors pick the card.
 */
typealias ProfileConsumer = app.handler.MenuItemClickListener
