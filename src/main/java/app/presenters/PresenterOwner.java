package app.presenters;

/** A screen that holds a presenter, made on first use. */
public interface PresenterOwner {
    Object getPresenter();
}
