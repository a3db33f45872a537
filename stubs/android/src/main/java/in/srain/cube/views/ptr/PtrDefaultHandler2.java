// Stand-in for the load-more fork of ultra-ptr: the handler a PtrFrameLayout calls to refresh or to load more.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 {
    /** A pull down at the top of the content. */
    public abstract void onRefreshBegin(PtrFrameLayout frame);

    /** A pull up at the end of the content, or a list scrolled to its end. */
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
