package unnamed;

import org.jetbrains.annotations.NotNull;

/** A technical parameter (a URL of the configuration) read under its configuration path. */
public interface ParamKeySource extends TechnicalParam {

    /** The parameter's path in the configuration, e.g. "urlKeys/accountAggregCguUrlKey". */
    @NotNull
    String getParamKey();

    @Override
    default String getKey() {
        return getParamKey();
    }
}
