% CHAOS chunk rules (Chaos_ChunkerRules), loaded after chunker.pl.
%
% cat(POS, Category): the categories the rules read.
cat('ART', art).     cat('PREP', prep).   cat('NCS', noun).    cat('NCP', noun).
cat('NPR', ne).      cat('PRON', pron).   cat('NUM', num).     cat('DATE', noun).
cat('UNKNOWN', noun). cat('ADJ', adj).    cat('ADV', adv).     cat('V', verb).
cat('AUX', aux).     cat('CONG', cong).   cat('PUNCT', pnt).

noun(W) :- isa(W, C), member(C, [noun, ne, pron, num]).
modifier(W) :- isa(W, C), member(C, [adj, num]).

% chunk(+Words, -Type, -Taken, -HeadId, -GovId, -Rest), tried in order.
% Prep: PREP ART? MOD* NOUN ADJ*; head the noun, governor the preposition.
chunk([P|Ws], 'Prep', [P|Ns], H, G, Rest) :-
    isa(P, prep), nominal(Ws, Ns, w(H, _, _), Rest), P = w(G, _, _).
% Verbs: V, or AUX followed by AUXes and a V with ADVs between them
% (ha gia' presentato), or AUXes alone; the type from the first verb form,
% head and governor the main verb (the last one); after a preposition
% (di scrivere) only an infinitive.
chunk([P|Ws], 'VerInf', [P|Vs], H, H, Rest) :-
    isa(P, prep), verbal(Ws, Vs, F, w(H, _, _), Rest), verb_type(F, 'VerInf').
chunk(Ws, T, Vs, H, H, Rest) :-
    verbal(Ws, Vs, F, w(H, _, _), Rest), verb_type(F, T).
% NPR: a named entity (or proper noun) on its own.
chunk([N|Rest], 'NPR', [N], H, H, Rest) :-
    isa(N, ne), \+ (Rest = [A|_], isa(A, adj)), N = w(H, _, _).
% Nom: ART? MOD* NOUN ADJ* (or a date); head and governor the noun.
chunk(Ws, 'Nom', Ns, H, H, Rest) :-
    nominal(Ws, Ns, w(H, _, _), Rest).
% Avv: ADV+, head the last; Agg: ADJ+, head the first.
chunk([A|Ws], 'Avv', [A|As], H, H, Rest) :-
    isa(A, adv), seq(adv, Ws, As, Rest), last_word([A|As], w(H, _, _)).
chunk([A|Ws], 'Agg', [A|As], H, H, Rest) :-
    isa(A, adj), seq(adj, Ws, As, Rest), A = w(H, _, _).
% Anything else is a chunk on its own.
chunk([W|Rest], T, [W], H, H, Rest) :-
    W = w(H, C, _),
    ( member(C-T, [cong-'Cong', pnt-'Pnt', prep-'Prep']) -> true ; T = 'Nom' ).

% nominal: ART? then the words of one date (head the last), or MOD* NOUN ADJ*.
nominal(Ws, Ns, N, Rest) :-
    ( Ws = [A|W1], isa(A, art) -> As = [A] ; W1 = Ws, As = [] ),
    ( W1 = [D|W2], isa(D, date(L)) ->
        seq(date(L), W2, Ds, Rest), last_word([D|Ds], N), append(As, [D|Ds], Ns)
    ; mods(W1, Ms, [N|W2]), noun(N),
      seq(adj, W2, Js, Rest),
      append(As, Ms, L1), append(L1, [N|Js], Ns) ).

% mods: MOD*, longest first.
mods([M|Ws], [M|Ms], Rest) :- modifier(M), mods(Ws, Ms, Rest).
mods(Ws, [], Ws).

% seq(C, Ws, Taken, Rest): the longest run of words of category C.
seq(C, [W|Ws], [W|Taken], Rest) :- isa(W, C), !, seq(C, Ws, Taken, Rest).
seq(_, Ws, [], Ws).

% verbal(+Words, -Taken, -First, -Main, -Rest)
verbal([V|Rest], [V], V, V, Rest) :- isa(V, verb), !.
verbal([A|Ws], [A|Vs], A, M, Rest) :- isa(A, aux), aux_tail(Ws, Vs, A, M, Rest).

aux_tail(Ws, Vs, _, M, Rest) :-
    seq(adv, Ws, Ds, [X|W1]), isa(X, verb), !,
    append(Ds, [X], Vs), M = X, Rest = W1.
aux_tail(Ws, Vs, _, M, Rest) :-
    seq(adv, Ws, Ds, [X|W1]), isa(X, aux), !,
    aux_tail(W1, V1, X, M, Rest), append(Ds, [X|V1], Vs).
aux_tail(Ws, [], A, A, Ws).

last_word([X], X) :- !.
last_word([_|Xs], X) :- last_word(Xs, X).
