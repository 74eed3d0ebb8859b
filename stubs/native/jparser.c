/*
 * Stand-in for the native library "JParser", the C scanner behind
 * com.ibm.mqao.mqab.importers.c.metamodel.JParser.CScan, which is not available.
 *
 * A small scanner of C declarations: struct, union and enum definitions, typedefs and function
 * prototypes with their parameters. There is no preprocessor (lines starting with '#' are
 * skipped) and function bodies are skipped with a warning. Each top-level declaration is read
 * twice: once to check it (what cannot be read goes to createParseError/addParseError, and the
 * scan resumes after the next ';'), then once more to build it through JParser's create and add
 * methods. Named types and functions go to theUncle, anonymous types to theInternalUncle.
 */
#include <jni.h>
#include <ctype.h>
#include <setjmp.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG "com/ibm/mqao/mqab/importers/c/metamodel/"
#define MAKE "(L" PKG "CiimplexBase;Ljava/lang/String;Ljava/lang/String;)L" PKG

enum { END, IDENT, NUM, CHR, STR, PUNCT };
typedef struct { int kind, line; char *s; } Tok;
/* ns: 'g' tag (kind 's', 'u', 'e'; val = defined), 't' typedef (val = names a struct, union or
   enum), 'c' enum constant (val = value) */
typedef struct { int ns, kind; char *name; jobject obj; long val; } Sym;
typedef struct { jobject type; char base[128], text[160]; int td, nst, st[4], isconst, composite; } Spec;
typedef struct { int start, end, name, fpos, fend, ptrs, arr; } Decl;
typedef struct {
    JNIEnv *env;
    jobject jp, uncle, inner;
    const char *file;
    Tok *t;
    int n, pos, emit;
    Sym *sym;
    int nsym;
    jmp_buf jb;
    char msg[512], buf[512];
    jmethodID addOp, cUsage, cRule, cCase, cType, cErr, aErr, cWarn, aWarn, setType, setValue, addTypedef;
} P;

static const char *basic[] = { "void", "char", "short", "int", "long", "float", "double", "signed", "unsigned" };
enum { VOID, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE, SIGNED, UNSIGNED };
static const char *storage[] = { "typedef", "extern", "static", "inline", "register", "auto" };
static const char *others[] = { "const", "volatile", "struct", "union", "enum" };

static void declr(P *p, Decl *d, int abstract, int depth);
static void params(P *p, jobject op, const char *fname);

#define T(p) (&(p)->t[(p)->pos])
#define E(p) ((p)->env)

static int in(const char *s, const char **list, int n) {
    int i;
    for (i = 0; i < n && strcmp(s, list[i]); i++)
        ;
    return i;
}

static int keyword(const char *s) {
    return in(s, basic, 9) < 9 || in(s, storage, 6) < 6 || in(s, others, 5) < 5;
}

static int is(P *p, const char *s) { return !strcmp(T(p)->s, s); }

static int accept(P *p, const char *s) {
    if (!is(p, s))
        return 0;
    p->pos++;
    return 1;
}

static void vmsg(P *p, int line, const char *fmt, va_list ap) {
    int n = snprintf(p->msg, sizeof p->msg, "%s:%d: ", p->file, line);
    vsnprintf(p->msg + n, sizeof p->msg - n, fmt, ap);
}

static void fail(P *p, const char *fmt, ...) __attribute__((noreturn));
static void fail(P *p, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    vmsg(p, T(p)->line, fmt, ap);
    va_end(ap);
    longjmp(p->jb, 1);
}

static void expect(P *p, const char *s) {
    if (!accept(p, s))
        fail(p, "expected '%s' before '%s'", s, T(p)->s);
}

/* A Java exception is left pending and ends the scan. */
static void check(P *p) {
    if ((*E(p))->ExceptionCheck(E(p)))
        longjmp(p->jb, 2);
}

/* Reports p->msg through createParseError/addParseError or the warning pair. */
static void report(P *p, jmethodID create, jmethodID add) {
    jstring m = (*E(p))->NewStringUTF(E(p), p->msg);
    jobject o = (*E(p))->CallObjectMethod(E(p), p->jp, create, m);
    check(p);
    (*E(p))->CallVoidMethod(E(p), p->jp, add, o);
    check(p);
    (*E(p))->DeleteLocalRef(E(p), o);
    (*E(p))->DeleteLocalRef(E(p), m);
}

static void warn(P *p, int line, const char *fmt, ...) {
    va_list ap;
    if (!p->emit)
        return;
    va_start(ap, fmt);
    vmsg(p, line, fmt, ap);
    va_end(ap);
    report(p, p->cWarn, p->aWarn);
}

/* Calls one of JParser's (CiimplexBase, String, String) factories. */
static jobject make(P *p, jmethodID m, jobject scope, const char *name, const char *decl) {
    jstring a = name ? (*E(p))->NewStringUTF(E(p), name) : NULL;
    jstring b = (*E(p))->NewStringUTF(E(p), decl);
    jobject r = (*E(p))->CallObjectMethod(E(p), p->jp, m, scope, a, b);
    check(p);
    (*E(p))->DeleteLocalRef(E(p), a);
    (*E(p))->DeleteLocalRef(E(p), b);
    return r;
}

/* Creates a CUsage (or UnionCase) and gives it its type, type name and declarator. */
static jobject use(P *p, jmethodID m, jobject scope, const char *name, const char *decl,
                   jobject type, const char *tname, const char *declarator) {
    jobject u = make(p, m, scope, name, decl);
    jstring a = (*E(p))->NewStringUTF(E(p), tname), b = (*E(p))->NewStringUTF(E(p), declarator);
    (*E(p))->CallVoidMethod(E(p), u, p->setType, type, a, b);
    check(p);
    (*E(p))->DeleteLocalRef(E(p), a);
    (*E(p))->DeleteLocalRef(E(p), b);
    return u;
}

static Sym *find(P *p, int ns, const char *name) {
    int i;
    for (i = p->nsym - 1; i >= 0; i--)
        if (p->sym[i].ns == ns && !strcmp(p->sym[i].name, name))
            return &p->sym[i];
    return NULL;
}

static Sym *addsym(P *p, int ns, int kind, char *name, jobject obj, long val) {
    Sym *y;
    if ((p->nsym & 63) == 0)
        p->sym = realloc(p->sym, (p->nsym + 64) * sizeof(Sym));
    y = &p->sym[p->nsym++];
    y->ns = ns;
    y->kind = kind;
    y->name = name;
    y->obj = obj ? (*E(p))->NewGlobalRef(E(p), obj) : NULL;
    y->val = val;
    return y;
}

static int typestart(P *p, const char *s) {
    return in(s, basic, 9) < 9 || in(s, others, 5) < 5 || find(p, 't', s) != NULL;
}

/* ---- tokenizer ---- */

static void lex(P *p, const char *c) {
    int line = 1, bol = 1, cap = 0, kind;
    const char *b;
    for (;;) {
        if (*c == '\n') {
            line++;
            bol = 1;
            c++;
            continue;
        }
        if (*c && isspace((unsigned char) *c)) {
            c++;
            continue;
        }
        if (c[0] == '/' && c[1] == '*') {
            for (c += 2; *c && !(c[0] == '*' && c[1] == '/'); c++)
                line += *c == '\n';
            c += *c ? 2 : 0;
            continue;
        }
        if ((c[0] == '/' && c[1] == '/') || (*c == '#' && bol)) {
            for (; *c && *c != '\n'; c++)
                if (c[0] == '\\' && c[1] == '\n')
                    line++, c++;
            continue;
        }
        bol = 0;
        b = c;
        if (!*c)
            kind = END;
        else if (isalpha((unsigned char) *c) || *c == '_') {
            while (isalnum((unsigned char) *c) || *c == '_')
                c++;
            kind = IDENT;
        } else if (isdigit((unsigned char) *c)) {
            while (isalnum((unsigned char) *c) || *c == '.')
                c++;
            kind = NUM;
        } else if (*c == '\'' || *c == '"') {
            char q = *c++;
            for (; *c && *c != q && *c != '\n'; c++)
                c += c[0] == '\\' && c[1];
            c += *c == q;
            kind = q == '"' ? STR : CHR;
        } else {
            c += !strncmp(c, "...", 3) ? 3 : !strncmp(c, "<<", 2) || !strncmp(c, ">>", 2) ? 2 : 1;
            kind = PUNCT;
        }
        if (p->n == cap)
            p->t = realloc(p->t, (cap += 256) * sizeof(Tok));
        p->t[p->n].kind = kind;
        p->t[p->n].line = line;
        p->t[p->n++].s = kind == END ? strdup("end of file") : strndup(b, c - b);
        if (kind == END)
            return;
    }
}

/* Joins the tokens of a declarator, leaving out its name and/or the parameters after it. */
static char *text(P *p, Decl *d, int name, int fparams) {
    int i, n = 0, prev = 0;
    p->buf[0] = 0;
    for (i = d->start; i < d->end && n < (int) sizeof p->buf - 2; i++) {
        Tok *t = &p->t[i];
        if ((i == d->name && !name) || (i >= d->fpos && i < d->fend && !fparams))
            continue;
        if ((prev == IDENT || prev == NUM || prev == ',') && (t->kind == IDENT || t->kind == NUM))
            p->buf[n++] = ' ';
        n += snprintf(p->buf + n, sizeof p->buf - n, "%s", t->s);
        prev = !strcmp(t->s, ",") ? ',' : t->kind;
    }
    return p->buf;
}

/* ---- constant expressions (enum values, bit-field widths) ---- */

static long expr(P *p, int minprec);

static long primary(P *p) {
    Tok *t = T(p);
    Sym *y;
    long v;
    char *e;
    if (accept(p, "(")) {
        v = expr(p, 0);
        expect(p, ")");
        return v;
    }
    if (accept(p, "-"))
        return -primary(p);
    if (accept(p, "+"))
        return primary(p);
    if (accept(p, "~"))
        return ~primary(p);
    if (accept(p, "!"))
        return !primary(p);
    if (t->kind == NUM) {
        v = strtol(t->s, &e, 0);
        while (*e && strchr("uUlL", *e))
            e++;
        if (*e)
            fail(p, "bad number '%s'", t->s);
    } else if (t->kind == CHR && t->s[1] != '\\')
        v = (unsigned char) t->s[1];
    else if (t->kind == CHR)
        v = t->s[2] == 'n' ? '\n' : t->s[2] == 't' ? '\t' : t->s[2] == 'r' ? '\r' : t->s[2] == '0' ? 0 : t->s[2];
    else if (t->kind == IDENT && (y = find(p, 'c', t->s)) != NULL)
        v = y->val;
    else
        fail(p, "cannot evaluate '%s'", t->s);
    p->pos++;
    return v;
}

static long expr(P *p, int minprec) {
    static const char *ops[] = { "|", "^", "&", "<<", ">>", "+", "-", "*", "/", "%" };
    static const int prec[] = { 1, 2, 3, 4, 4, 5, 5, 6, 6, 6 };
    long l = primary(p), r;
    int i;
    for (;;) {
        i = in(T(p)->s, ops, 10);
        if (i == 10 || prec[i] <= minprec)
            return l;
        p->pos++;
        r = expr(p, prec[i]);
        if (i >= 8 && r == 0)
            fail(p, "division by zero");
        l = i == 0 ? l | r : i == 1 ? l ^ r : i == 2 ? l & r : i == 3 ? l << r : i == 4 ? l >> r
            : i == 5 ? l + r : i == 6 ? l - r : i == 7 ? l * r : i == 8 ? l / r : l % r;
    }
}

/* ---- declarations ---- */

static void specifiers(P *p, Spec *s);

/* A member declaration of a struct or union (kind 's' or 'u'). */
static void member(P *p, jobject owner, int kind) {
    Spec s;
    Decl d;
    specifiers(p, &s);
    if (s.td || s.nst)
        fail(p, "storage class in a member declaration");
    if (accept(p, ";"))
        return;
    do {
        d.start = p->pos;
        d.name = d.fpos = d.fend = -1;
        d.ptrs = d.arr = 0;
        declr(p, &d, 0, 0);
        if (d.fpos >= 0)
            fail(p, "member '%s' declared as a function", p->t[d.name].s);
        if (accept(p, ":"))
            expr(p, 0);
        d.end = p->pos;
        if (p->emit)
            (*E(p))->DeleteLocalRef(E(p), use(p, kind == 'u' ? p->cCase : p->cUsage, owner, p->t[d.name].s,
                kind == 'u' ? "union case" : "variable", s.type, s.text, text(p, &d, 1, 1)));
    } while (accept(p, ","));
    expect(p, ";");
}

static void enumbody(P *p, jobject obj, const char *tname) {
    long v = 0;
    int n = 0;
    Tok *t;
    while (!is(p, "}")) {
        t = T(p);
        if (t->kind != IDENT || keyword(t->s))
            fail(p, "expected an enumerator before '%s'", t->s);
        p->pos++;
        if (accept(p, "="))
            v = expr(p, 0);
        addsym(p, 'c', 0, t->s, NULL, v);
        if (p->emit) {
            jobject c = use(p, p->cUsage, obj, t->s, "constant", obj, tname, t->s);
            (*E(p))->CallVoidMethod(E(p), c, p->setValue, (jlong) v);
            check(p);
            (*E(p))->DeleteLocalRef(E(p), c);
        }
        v++, n++;
        if (!accept(p, ","))
            break;
    }
    expect(p, "}");
    if (!n)
        fail(p, "empty enum");
}

/* struct, union or enum (kind 's', 'u', 'e'), after its keyword: a reference or a definition. */
static void tagged(P *p, Spec *s, int kind) {
    const char *kw = kind == 's' ? "struct" : kind == 'u' ? "union" : "enum";
    const char *decl = kind == 's' ? "structure type" : kind == 'u' ? "union type" : "enumerate type";
    char *tag = NULL;
    Sym *y = NULL;
    jobject obj = NULL;
    int n = 0;
    if (T(p)->kind == IDENT && !keyword(T(p)->s))
        tag = p->t[p->pos++].s;
    snprintf(s->base, sizeof s->base, "%s %s", kw, tag ? tag : "{...}");
    s->composite = 1;
    if (tag && (y = find(p, 'g', tag)) != NULL && y->kind != kind)
        fail(p, "'%s' was declared as another kind of tag", tag);
    if (!is(p, "{")) {
        if (!tag)
            fail(p, "expected a tag or '{' after '%s'", kw);
        if (!y) {
            if (p->emit)
                obj = make(p, p->cType, p->uncle, tag, decl);
            y = addsym(p, 'g', kind, tag, obj, 0);
        }
        s->type = y->obj;
        return;
    }
    if (y && y->val)
        fail(p, "redefinition of '%s %s'", kw, tag);
    p->pos++;
    if (p->emit)
        obj = y ? y->obj : make(p, p->cType, tag ? p->uncle : p->inner, tag ? tag : "", decl);
    if (tag)
        obj = addsym(p, 'g', kind, tag, obj, 1)->obj;
    if (kind == 'e')
        enumbody(p, obj, s->base);
    else {
        for (; !accept(p, "}"); n++)
            member(p, obj, kind);
        if (!n)
            fail(p, "empty %s", kw);
    }
    s->type = obj;
}

static void specifiers(P *p, Spec *s) {
    int cnt[9] = { 0 }, nb = 0, other = 0, isvol = 0, i, sz, sg, base;
    const char *nm;
    Sym *y;
    memset(s, 0, sizeof *s);
    for (;; p->pos++) {
        Tok *t = T(p);
        if (t->kind != IDENT)
            break;
        if ((i = in(t->s, storage, 6)) < 6) {
            if (i == 0)
                s->td = 1;
            else if (s->nst < 4)
                s->st[s->nst++] = p->pos;
        } else if (!strcmp(t->s, "const"))
            s->isconst = 1;
        else if (!strcmp(t->s, "volatile"))
            isvol = 1;
        else if ((i = in(t->s, basic, 9)) < 9) {
            if (other)
                fail(p, "conflicting type specifiers at '%s'", t->s);
            cnt[i]++, nb++;
        } else if (other || nb)
            break;
        else if ((i = in(t->s, others, 5)) >= 2 && i < 5) {
            p->pos++;
            tagged(p, s, "sue"[i - 2]);
            p->pos--;
            other = 1;
        } else if ((y = find(p, 't', t->s)) != NULL) {
            s->type = y->obj;
            s->composite = y->val;
            snprintf(s->base, sizeof s->base, "%s", t->s);
            other = 1;
        } else
            break;
    }
    if (!other && !nb) {
        if (T(p)->kind == IDENT)
            fail(p, "unknown type name '%s'", T(p)->s);
        fail(p, "expected a type before '%s'", T(p)->s);
    }
    if (nb) {
        base = cnt[VOID] + cnt[CHAR] + cnt[INT] + cnt[FLOAT] + cnt[DOUBLE];
        sz = cnt[SHORT] + cnt[LONG];
        sg = cnt[SIGNED] + cnt[UNSIGNED];
        if (cnt[LONG] > 1)
            fail(p, "'long long' is not supported");
        if (base > 1 || sg > 1 || sz > 1 || (sz && (cnt[VOID] || cnt[CHAR] || cnt[FLOAT]))
            || (cnt[SHORT] && cnt[DOUBLE]) || (sg && (cnt[VOID] || cnt[FLOAT] || cnt[DOUBLE])))
            fail(p, "conflicting type specifiers");
        nm = cnt[VOID] ? "void" : cnt[FLOAT] ? "float" : cnt[DOUBLE] ? (cnt[LONG] ? "long double" : "double")
            : cnt[CHAR] ? (cnt[UNSIGNED] ? "unsigned char" : "char")
            : cnt[SHORT] ? (cnt[UNSIGNED] ? "unsigned short" : "short")
            : cnt[LONG] ? (cnt[UNSIGNED] ? "unsigned long" : "long") : cnt[UNSIGNED] ? "unsigned int" : "int";
        snprintf(s->base, sizeof s->base, "%s", nm);
        if (p->emit)
            s->type = make(p, p->cType, p->uncle, nm, "built-in type");
    }
    snprintf(s->text, sizeof s->text, "%s%s%s", s->isconst ? "const " : "", isvol ? "volatile " : "", s->base);
}

/* Pointers, a name (or none, when abstract), parentheses, arrays and parameter lists. Records
   where the name is and, when parameters follow the name, where they are: that makes a function. */
static void declr(P *p, Decl *d, int abstract, int depth) {
    Tok *t;
    while (accept(p, "*")) {
        d->ptrs += !depth;
        while (accept(p, "const") || accept(p, "volatile"))
            ;
    }
    t = T(p);
    if (is(p, "(") && (!strcmp(t[1].s, "*") || !strcmp(t[1].s, "(") || !strcmp(t[1].s, "[")
                       || (t[1].kind == IDENT && !typestart(p, t[1].s)))) {
        p->pos++;
        declr(p, d, abstract, depth + 1);
        expect(p, ")");
    } else if (t->kind == IDENT && !keyword(t->s)) {
        d->name = p->pos++;
        if (is(p, "(")) {
            d->fpos = p->pos;
            params(p, NULL, NULL);
            d->fend = p->pos;
        }
    } else if (!abstract)
        fail(p, "expected a name before '%s'", t->s);
    for (;;) {
        if (accept(p, "[")) {
            for (; !accept(p, "]"); p->pos++)
                if (T(p)->kind == END || is(p, ";") || is(p, "{") || is(p, "}"))
                    fail(p, "expected ']' before '%s'", T(p)->s);
            d->arr |= !depth;
        } else if (is(p, "("))
            params(p, NULL, NULL);
        else
            break;
    }
}

static void declarator(P *p, Decl *d, int abstract) {
    d->start = p->pos;
    d->name = d->fpos = d->fend = -1;
    d->ptrs = d->arr = 0;
    declr(p, d, abstract, 0);
    d->end = p->pos;
}

/* A parameter list; builds the parameters into op when op is given. */
static void params(P *p, jobject op, const char *fname) {
    Spec s;
    Decl d;
    int n = 0;
    jobject u;
    expect(p, "(");
    if (accept(p, ")")) {
        if (op)
            warn(p, T(p)[-1].line, "'%s()' gives no parameter list; read as taking none", fname);
        return;
    }
    if (is(p, "void") && !strcmp(T(p)[1].s, ")")) {
        p->pos += 2;
        return;
    }
    for (;; n++) {
        if (accept(p, "...")) {
            if (!n)
                fail(p, "'...' needs a parameter before it");
            if (op)
                (*E(p))->DeleteLocalRef(E(p), make(p, p->cRule, op, "...", "variable arguments"));
            expect(p, ")");
            return;
        }
        specifiers(p, &s);
        if (s.td || (s.nst && strcmp(p->t[s.st[0]].s, "register")))
            fail(p, "storage class in a parameter");
        declarator(p, &d, 1);
        if (op) {
            u = use(p, p->cUsage, op, d.name >= 0 ? p->t[d.name].s : NULL,
                    (d.ptrs || d.arr) && !s.isconst ? "input/output parameter" : "input parameter",
                    s.type, s.text, text(p, &d, 1, 1));
            (*E(p))->DeleteLocalRef(E(p), u);
        }
        if (accept(p, ")"))
            return;
        expect(p, ",");
    }
}

/* A function prototype: the operation, its storage class rules, its return and its parameters. */
static void operation(P *p, Spec *s, Decl *d) {
    const char *name = p->t[d->name].s;
    jobject op;
    int i, save = p->pos;
    if (!p->emit)
        return;
    op = make(p, p->addOp, p->uncle, name, "function");
    for (i = 0; i < s->nst; i++)
        (*E(p))->DeleteLocalRef(E(p), make(p, p->cRule, op, p->t[s->st[i]].s, "storage class"));
    (*E(p))->DeleteLocalRef(E(p), use(p, p->cUsage, op, "return", "return", s->type, s->text, text(p, d, 0, 0)));
    p->pos = d->fpos;
    params(p, op, name);
    p->pos = save;
    (*E(p))->DeleteLocalRef(E(p), op);
}

static void declaration(P *p) {
    Spec s;
    Decl d;
    int first = 1, plain, depth = 0;
    const char *name;
    specifiers(p, &s);
    if (accept(p, ";"))
        return;
    do {
        declarator(p, &d, 0);
        name = p->t[d.name].s;
        plain = d.end - d.start == 1;
        if (s.td) {
            if (p->emit) {
                (*E(p))->DeleteLocalRef(E(p), use(p, p->cUsage, p->uncle, name, "typedef", s.type, s.text, text(p, &d, 1, 1)));
                if (plain && s.composite) {
                    jstring a = (*E(p))->NewStringUTF(E(p), name);
                    (*E(p))->CallVoidMethod(E(p), s.type, p->addTypedef, a);
                    check(p);
                    (*E(p))->DeleteLocalRef(E(p), a);
                }
            }
            addsym(p, 't', 0, (char *) name, s.type, plain && s.composite);
        } else if (d.fpos >= 0) {
            operation(p, &s, &d);
            if (first && is(p, "{")) {
                do {
                    if (T(p)->kind == END)
                        fail(p, "body of '%s' not closed", name);
                    depth += is(p, "{") - is(p, "}");
                    p->pos++;
                } while (depth);
                warn(p, p->t[d.name].line, "body of function '%s' skipped", name);
                return;
            }
        } else
            warn(p, p->t[d.name].line, "variable '%s' left out", name);
        first = 0;
    } while (accept(p, ","));
    expect(p, ";");
}

/* After an error: the token after the next ';' outside braces, counted from the declaration start,
   or after a '}' that closes nothing. */
static int resync(P *p, int i) {
    int depth = 0;
    for (; p->t[i].kind != END; i++) {
        if (!strcmp(p->t[i].s, "{"))
            depth++;
        else if (!strcmp(p->t[i].s, "}") && depth-- == 0)
            return i + 1;
        else if (!strcmp(p->t[i].s, ";") && !depth)
            return i + 1;
    }
    return i;
}

static char *slurp(const char *file) {
    FILE *f = fopen(file, "rb");
    long n;
    char *s;
    if (!f)
        return NULL;
    fseek(f, 0, SEEK_END);
    n = ftell(f);
    rewind(f);
    s = malloc(n + 1);
    s[fread(s, 1, n, f)] = 0;
    fclose(f);
    return s;
}

static int methods(P *p) {
    JNIEnv *e = p->env;
    jclass jc = (*e)->GetObjectClass(e, p->jp), uc, tc;
    if (!(uc = (*e)->FindClass(e, PKG "CUsage")) || !(tc = (*e)->FindClass(e, PKG "AbstractType")))
        return 0;
    return (p->addOp = (*e)->GetMethodID(e, jc, "addCOperation", MAKE "COperation;"))
        && (p->cUsage = (*e)->GetMethodID(e, jc, "createCUsage", MAKE "CUsage;"))
        && (p->cRule = (*e)->GetMethodID(e, jc, "createRule", MAKE "OperationRule;"))
        && (p->cCase = (*e)->GetMethodID(e, jc, "createUnionCase", MAKE "UnionCase;"))
        && (p->cType = (*e)->GetMethodID(e, jc, "createType", MAKE "AbstractType;"))
        && (p->cErr = (*e)->GetMethodID(e, jc, "createParseError", "(Ljava/lang/String;)L" PKG "ParseError;"))
        && (p->aErr = (*e)->GetMethodID(e, jc, "addParseError", "(L" PKG "ParseError;)V"))
        && (p->cWarn = (*e)->GetMethodID(e, jc, "createParseWarning", "(Ljava/lang/String;)L" PKG "ParseWarning;"))
        && (p->aWarn = (*e)->GetMethodID(e, jc, "addParseWarning", "(L" PKG "ParseWarning;)V"))
        && (p->setType = (*e)->GetMethodID(e, uc, "setType",
                "(L" PKG "AbstractType;Ljava/lang/String;Ljava/lang/String;)V"))
        && (p->setValue = (*e)->GetMethodID(e, uc, "setValue", "(J)V"))
        && (p->addTypedef = (*e)->GetMethodID(e, tc, "addTypedef", "(Ljava/lang/String;)V"));
}

JNIEXPORT jobject JNICALL Java_com_ibm_mqao_mqab_importers_c_metamodel_JParser_CScan(
        JNIEnv *env, jobject self, jstring sourceCode, jobject theUncle, jobject theInternalUncle) {
    P ctx, *p = &ctx;
    char *src;
    int i, aborted = 0;
    memset(p, 0, sizeof ctx);
    p->env = env;
    p->jp = self;
    p->uncle = theUncle;
    p->inner = theInternalUncle;
    if (!sourceCode || !methods(p))
        return NULL;
    p->file = (*env)->GetStringUTFChars(env, sourceCode, NULL);
    if (!(src = slurp(p->file))) {
        snprintf(p->msg, sizeof p->msg, "%s: cannot be read", p->file);
        if (setjmp(p->jb) == 0)
            report(p, p->cErr, p->aErr);
    } else {
        lex(p, src);
        while (T(p)->kind != END) {
            volatile int start = p->pos, nsym = p->nsym;
            int r = setjmp(p->jb);
            if (r == 0) {
                p->emit = 0;
                declaration(p);
                p->nsym = nsym;
                p->pos = start;
                p->emit = 1;
                (*env)->PushLocalFrame(env, 32);
                declaration(p);
                (*env)->PopLocalFrame(env, NULL);
            } else if (r == 2) {
                if (p->emit)
                    (*env)->PopLocalFrame(env, NULL);
                aborted = 1;
                break;
            } else {
                if (p->emit)
                    (*env)->PopLocalFrame(env, NULL);
                p->nsym = nsym;
                p->emit = 0;
                report(p, p->cErr, p->aErr);
                p->pos = resync(p, start);
            }
        }
        for (i = 0; i < p->nsym; i++)
            if (p->sym[i].obj)
                (*env)->DeleteGlobalRef(env, p->sym[i].obj);
        for (i = 0; i < p->n; i++)
            free(p->t[i].s);
        free(p->sym);
        free(p->t);
        free(src);
    }
    (*env)->ReleaseStringUTFChars(env, sourceCode, p->file);
    return aborted || (*env)->ExceptionCheck(env) ? NULL : theUncle;
}
