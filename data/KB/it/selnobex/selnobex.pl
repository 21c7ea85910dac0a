% SelNoBex: reports, sentence by sentence, what the world model (concept/2,
% in the files of LASIE_SelnoBex_WorldModel) recognises in the QLF.
% j_selnobex(+Request, -Answer); the answer to run is the document as
% name([attr(Value)...], [child... or text(Value)]).
:- op(200, xfy, ':').
:- dynamic(doc/1).
:- dynamic(section/1).
:- dynamic(sentence/3).

j_selnobex(doc_descriptor(N), doc(N)) :-
    retractall(doc(_)), retractall(section(_)), retractall(sentence(_, _, _)), assertz(doc(N)).
j_selnobex(semantics(sentence_n:S, section_n:P, type:body, QLF), sentence(P, S)) :-
    (section(P) -> true ; assertz(section(P))), assertz(sentence(P, S, QLF)).
j_selnobex(run, document([id(N)], Sections)) :-
    doc(N),
    findall(section([n(P)], Ss),
            (section(P), findall(sentence([n(S)], Cs), (sentence(P, S, Q), recognised(Q, Cs)), Ss)),
            Sections).

% a concept element for each word sense term Code(SenseIndex, X) the world model knows
recognised(QLF, Cs) :-
    findall(concept([name(C), sense(Code), constituent(X)], [text(L)]),
            (member(T, QLF), T =.. [Code, _, X], concept(Code, C), head_lemma(QLF, X, L)),
            Cs).

head_lemma(QLF, X, L) :- member(chunk(X, _, L), QLF), !.
head_lemma(_, _, '').
