// Stands in for the valvadex agent's SkipLoad annotation: it marks a class that only holds weaving classes.
package valvadex.agent.api.weaving;

public @interface SkipLoad {
}
