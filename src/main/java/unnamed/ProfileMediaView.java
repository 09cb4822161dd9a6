/*
 * View contract for a list of ProfileMediaModel items that adds editability and visibility toggles
 * and shows messages, media validation, a placeholder or success.
 */
package unnamed;

import fr.lantabex.pulsar.profile.ui.model.MediaValidation;

import org.jetbrains.annotations.NotNull;

public interface ProfileMediaView extends ListView<ProfileMediaModel> {
   void setEditable(boolean editable);

   void setVisible(boolean visible);

   void showMessage(@NotNull TextResource message);

   void showMediaValidation(@NotNull MediaValidation validation);

   void showPlaceholder();

   void showSuccess();
}
