/*
 * Copies the animator's counter into its holder's bar, reading the value when it runs, not when
 * posted.
 */
package ObmeVia.orders;

class ProgressStep implements Runnable {

    final ProgressAnimator animator;

    ProgressStep(ProgressAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.holder.progressBar.setProgress(animator.progress);
    }
}
