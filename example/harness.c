/*
 * Example test harness, as a harness generator emits it for a model and its observers.
 * Built for this machine with: gcc -shared -fPIC -o libharness.so harness.c
 *
 * Model:   q = a / b;  d = c + q, where c and d are fixed point with lsb 0.5 (raw: d = c + 2 q).
 * Inputs:  a, b, c (int; c raw).
 * Outputs: q, d (int; d raw), then one depth variable per observer: goal q == 2, goal q == 5,
 *          assumption a >= 0. A depth variable is 0 until its observer first holds (an
 *          assumption: first fails), then it is that 1-based step.
 * model_step returns 0, 1 on an integer division by zero, 2 on another runtime error (the model
 * refuses a negative divisor). Every output is written in every step.
 */

static int step, q, d, depth_q_is_2, depth_q_is_5, depth_a_not_negative;

void model_step_init(void)
{
    step = q = d = depth_q_is_2 = depth_q_is_5 = depth_a_not_negative = 0;
}

int model_step(const double *inputs, double *outputs)
{
    int a = (int) inputs[0], b = (int) inputs[1], c = (int) inputs[2];
    int status = 0;

    step++;
    if (b == 0) {
        status = 1;
    } else if (b < 0) {
        status = 2;
    } else {
        q = a / b;
        d = c + 2 * q;
        if (depth_a_not_negative == 0 && !(a >= 0)) depth_a_not_negative = step;
        if (depth_q_is_2 == 0 && q == 2) depth_q_is_2 = step;
        if (depth_q_is_5 == 0 && q == 5) depth_q_is_5 = step;
    }

    outputs[0] = q;
    outputs[1] = d;
    outputs[2] = depth_q_is_2;
    outputs[3] = depth_q_is_5;
    outputs[4] = depth_a_not_negative;
    return status;
}
