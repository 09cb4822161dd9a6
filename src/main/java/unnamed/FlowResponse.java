package unnamed;

/** The answer a step of a screen flow gives, from which FlowNavigator moves on. */
public interface FlowResponse {
}
