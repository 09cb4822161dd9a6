package unnamed;

import org.jetbrains.annotations.NotNull;

/** Gives the path template of each resource type. */
public interface RouteSource {

    @NotNull
    String pathOf(@NotNull ResourceType type);

    /** The paths the resource types declare. */
    RouteSource DEFAULT = ResourceType::getPath;
}
