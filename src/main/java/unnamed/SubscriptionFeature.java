package unnamed;

/**
 * The products of the subscription feature module, each a flag of its configuration: the hub
 * and its tabs (credits, insurances, savings), the credits that can be simulated and the
 * insurance simulations.
 */
public enum SubscriptionFeature implements ParamKeyHolder {
    SUBSCRIPTION,
    CREDITS,
    INSURANCES,
    SAVINGS,
    CREDIT_CASH_LOAN,
    CREDIT_CAR_LOAN,
    CREDIT_WORK_LOAN,
    CREDIT_STUDENT_LOAN,
    CREDIT_REAL_ESTATE_LOAN,
    SIMULATION_CAR,
    SIMULATION_HOUSE,
    SIMULATION_MOTORCYCLE
}
