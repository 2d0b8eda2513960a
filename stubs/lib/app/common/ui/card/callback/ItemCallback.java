// Stand-in for the maker's shared card library: the callback a card holder reports clicks to.
package app.common.ui.card.callback;

public interface ItemCallback {
}
