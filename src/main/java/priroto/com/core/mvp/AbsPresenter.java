package priroto.com.core.mvp;

/** The presenters' base: holds the view it reports to. */
public abstract class AbsPresenter<V> {
    protected V view;

    public AbsPresenter(V view) {
        this.view = view;
    }
}
