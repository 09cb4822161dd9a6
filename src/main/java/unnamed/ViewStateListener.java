/*
 * View contract that joins ListView2 and ErrorView and adds seven boolean setters for checked,
 * empty, enabled, error, loading, selected and visible state.
 */
package unnamed;

public interface ViewStateListener extends ListView2<MobPayPresenter>, ErrorView {
   void setChecked(boolean value);

   void setEmpty(boolean value);

   void setEnabled(boolean value);

   void setError(boolean value);

   void setLoading(boolean value);

   void setSelected(boolean value);

   void setVisible(boolean value);
}
