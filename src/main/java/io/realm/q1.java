package io.realm;

import ObmeVia.account4.PaymentPlan;

/**
 * Field accessors implemented by the proxy of a model with a PaymentPlan list. Boxed types let
 * each numeric field hold null, and the setters must use the same box types as the getters.
 */
public interface q1 {
    public void B(Double value);
    public void Bb(Long value);
    public Double C1();
    public String D();
    public void E(Double value);
    public Double F();
    public void F4(Long value);
    public Double F6();
    public String Fc();
    public void G(Double value);
    public Double H1();
    public Double I();
    public String J();
    public Double J0();
    public void K(Double value);
    public void Md(Double value);
    public void O(String value);
    public void O8(RealmList<PaymentPlan> value);
    public RealmList<PaymentPlan> Od();
    public Double P();
    public void Q(String value);
    public Double R();
    public void R0(Double value);
    public void R4(Double value);
    public void S(Integer value);
    public Long Sc();
    public Double U1();
    public void Ub(Integer value);
    public void W0(Double value);
    public Double Y();
    public Double Y1();
    public void Z(Double value);
    public String c();
    public void cb(Double value);
    public void d(String value);
    public void e1(Double value);
    public String g();
    public String h();
    public void k(String value);
    public Double k9();
    public void l(String value);
    public Integer o0();
    public void p0(Double value);
    public void p2(Double value);
    public void r7(Integer value);
    public void v4(String value);
    public Double w();
    public String x0();
    public Integer x1();
    public Integer x2();
    public Long y0();
    public Double y2();
    public void z1(String value);
    public void z2(Double value);
}
