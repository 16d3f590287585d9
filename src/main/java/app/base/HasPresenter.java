/*
 * Declares a single accessor whose return type is parameterized by E.
 */
package app.base;

public interface HasPresenter<E> {
    com.trello.b.b_2<E> getPresenter();
}
