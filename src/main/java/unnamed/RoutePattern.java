package unnamed;

/** The pattern a RouteMatch was matched against (kotlin.text.Regex's role for MatchResult). */
public interface RoutePattern {
}
